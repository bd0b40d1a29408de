/*
 * Gives an MpCategory's parent name: null when isL1 is true or the parent category is null,
 * otherwise the parent's name field.
 */
package unnamed;

import com.evtetec.android.core.datamodel.MpCategory;

public final class CategoryNamesKt {
    @Nullable
    public static final String getParentName(@NotNull MpCategory mpCategory) {
        KotlinIntrinsics.checkNotNullParameter(mpCategory, "<this>");
        if (mpCategory.isL1()) {
            return null;
        }
        MpCategory parentCategory = mpCategory.getParentCategory();
        return parentCategory != null ? parentCategory.name : null;
    }
}
