/*
 * Builds the dominant-category widget state from a seller profile edit state. It reads whether
 * dominant categories are allowed from the form's active seller features. It then resolves the
 * first selected category id to a display name using the category list given at construction.
 */
package unnamed;

import com.evtetec.android.core.datamodel.MpCategory;
import com.evtetec.android.feature.seller.profile.model.SellerProfileForm;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.model.SellerProfileEditState;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.DominantCategoryWidget;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DominantCategoryMapper extends Mapper<DominantCategoryWidget.ViewState> {

    @NotNullRef
    private final List<MpCategory> categories;

    @Override
    @NotNullRef
    public DominantCategoryWidget.ViewState map(@NotNullRef SellerProfileEditState sellerProfileEditState) {
        SellerFeatures activeSellerFeatures;
        Object obj;
        Boolean dominantCategoriesAllowed;
        RuntimeChecks.checkNotNullParameter(sellerProfileEditState, "input");
        boolean allowed = false;
        SellerProfileForm form = sellerProfileEditState.getForm();
        // A missing form, missing feature set or null flag all leave allowed as false.
        if (form != null && (activeSellerFeatures = form.getActiveSellerFeatures()) != null && (dominantCategoriesAllowed = activeSellerFeatures.getDominantCategoriesAllowed()) != null) {
            allowed = dominantCategoriesAllowed.booleanValue();
        }
        // Only the first selected id is used; an empty selection leaves the name null.
        String categoryId = (String) CollectionsKt.firstOrNull(sellerProfileEditState.getValues().getDominantCategories());
        String categoryName = null;
        if (categoryId != null) {
            Iterator<MpCategory> it = this.categories.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                // Matches by the string form of the category's id, so a categoryId of 91 matches
                // "91"; the first match wins, and no match leaves the name null.
                if (RuntimeChecks.areEqual(String.valueOf(((MpCategory) obj).categoryId), categoryId)) {
                    break;
                }
            }
            MpCategory mpCategory = (MpCategory) obj;
            if (mpCategory != null) {
                categoryName = mpCategory.getName();
            }
        }
        return new DominantCategoryWidget.ViewState(allowed, categoryName, null);
    }

    /**
     * Both arguments are checked for null after the superclass receives stringProvider; the
     * categories list is kept by reference.
     */
    public DominantCategoryMapper(@NotNullRef StringProvider stringProvider, @NotNullRef List<MpCategory> categories) {
        super(stringProvider);
        RuntimeChecks.checkNotNullParameter(stringProvider, "stringProvider");
        RuntimeChecks.checkNotNullParameter(categories, "categories");
        this.categories = categories;
    }
}
