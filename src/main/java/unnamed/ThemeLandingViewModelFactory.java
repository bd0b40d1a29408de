/*
 * Factory that builds the theme landing view model from a category id, an ad repository and an API
 * service, all checked non-null when the factory is created.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evtetec.android.feature.themelanding.theme.landing.ThemeLandingRepo;
import com.evtetec.android.feature.themelanding.theme.landing.ThemeLandingViewModel;

import nl.brisabex.android.nativead.NativeAdRepo;

public final class ThemeLandingViewModelFactory implements ViewModelProvider.Factory {

    @NotNull
    private final String themeCategoryId;

    @NotNull
    private final NativeAdRepo nativeAdRepo;

    @NotNull
    private final ThemeApiService themeApiService;

    public ThemeLandingViewModelFactory(@NotNull String themeCategoryId, @NotNull NativeAdRepo nativeAdRepo, @NotNull ThemeApiService themeApiService) {
        KotlinIntrinsics.checkNotNullParameter(themeCategoryId, "themeCategoryId");
        KotlinIntrinsics.checkNotNullParameter(nativeAdRepo, "nativeAdRepo");
        KotlinIntrinsics.checkNotNullParameter(themeApiService, "themeApiService");
        this.themeCategoryId = themeCategoryId;
        this.nativeAdRepo = nativeAdRepo;
        this.themeApiService = themeApiService;
    }

    /**
     * The requested class is only null-checked. Every call returns a new ThemeLandingViewModel
     * with a new ThemeLandingRepo for the stored service and category id, while all models from
     * this factory share the same NativeAdRepo, so callers must request that class.
     */
    @Override // androidx.lifecycle.ViewModelProvider.Factory
    @NotNull
    public <T extends ViewModel> T create(@NotNull Class<T> cls) {
        KotlinIntrinsics.checkNotNullParameter(cls, "modelClass");
        return (T) new ThemeLandingViewModel(new ThemeLandingRepo(this.themeApiService, this.themeCategoryId), this.nativeAdRepo);
    }
}
