/*
 * Groups six category-related use-case objects so a caller can take them as one constructor
 * argument and reach each one through its getter. The constructor checks every argument for null
 * before it stores any of them. The fields are final, so each getter returns the instance that was
 * passed in for the whole life of the object. Nothing here runs a use case itself; callers fetch
 * the one they need and invoke it.
 */
package unnamed;

/**
 * Holds the category use cases.
 *
 */
@StabilityInferred(parameters = 0)
public final class CategoryScreenUseCases {
    public static final int $stable = 8;
    @NotNull
    private final GetCategoryByIdUseCase getCategoryByIdUseCase;
    @NotNull
    private final GetCategorySelected getCategorySelected;
    @NotNull
    private final GetMainCategories getMainCategories;
    @NotNull
    private final GetSearchParamsUseCase getSearchParamsUseCase;
    @NotNull
    private final GetSubCategories getSubCategories;
    @NotNull
    private final SelectCategory selectCategory;

    /**
     * A null argument throws at construction, with the parameter's name as the message, before any
     * field is assigned, so no partly filled instance can escape.
     */
    public CategoryScreenUseCases(@NotNull GetMainCategories getMainCategories, @NotNull GetSubCategories getSubCategories, @NotNull GetCategorySelected getCategorySelected, @NotNull SelectCategory selectCategory, @NotNull GetCategoryByIdUseCase getCategoryByIdUseCase, @NotNull GetSearchParamsUseCase getSearchParamsUseCase) {
        Intrinsics.checkNotNullParameter(getMainCategories, "getMainCategories");
        Intrinsics.checkNotNullParameter(getSubCategories, "getSubCategories");
        Intrinsics.checkNotNullParameter(getCategorySelected, "getCategorySelected");
        Intrinsics.checkNotNullParameter(selectCategory, "selectCategory");
        Intrinsics.checkNotNullParameter(getCategoryByIdUseCase, "getCategoryByIdUseCase");
        Intrinsics.checkNotNullParameter(getSearchParamsUseCase, "getSearchParamsUseCase");
        this.getMainCategories = getMainCategories;
        this.getSubCategories = getSubCategories;
        this.getCategorySelected = getCategorySelected;
        this.selectCategory = selectCategory;
        this.getCategoryByIdUseCase = getCategoryByIdUseCase;
        this.getSearchParamsUseCase = getSearchParamsUseCase;
    }

    /**
     * The getters hold no logic and cannot return null, because the constructor already rejected
     * null arguments.
     */
    @NotNull
    public final GetCategoryByIdUseCase getGetCategoryByIdUseCase() {
        return this.getCategoryByIdUseCase;
    }

    @NotNull
    public final GetCategorySelected getGetCategorySelected() {
        return this.getCategorySelected;
    }

    @NotNull
    public final GetMainCategories getGetMainCategories() {
        return this.getMainCategories;
    }

    @NotNull
    public final GetSearchParamsUseCase getGetSearchParamsUseCase() {
        return this.getSearchParamsUseCase;
    }

    @NotNull
    public final GetSubCategories getGetSubCategories() {
        return this.getSubCategories;
    }

    @NotNull
    public final SelectCategory getSelectCategory() {
        return this.selectCategory;
    }
}
