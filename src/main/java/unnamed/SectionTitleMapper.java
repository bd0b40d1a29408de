/*
 * Builds the view state for the description section title of the seller profile edit screen. The
 * flag is true when at least one feature is allowed: mission, dominant categories or description.
 * The label is always the same translated string. A missing form or missing feature set gives a
 * false flag with that same label.
 */
package unnamed;

import com.evtetec.android.feature.seller.profile.model.SellerProfileForm;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.model.SellerProfileEditState;
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.widget.SectionTitleWidget;

public final class SectionTitleMapper extends Mapper<SectionTitleWidget.ViewState> {

    @Override
    @NotNull
    public SectionTitleWidget.ViewState map(@NotNull SellerProfileEditState input) {
        Intrinsics.checkNotNullParameter(input, "input");

        SellerProfileForm form = input.getForm();
        // A null form leads to null features, which leads to the fallback at the end.
        SellerFeatures activeSellerFeatures = form != null ? form.getActiveSellerFeatures() : null;
        if (activeSellerFeatures != null) {
            Boolean missionAllowed = activeSellerFeatures.getMissionAllowed();
            Boolean bool = Boolean.TRUE;

            // Each Boolean may be null. Comparing with TRUE treats null the same as false, so
            // (null, false, true) gives true, and (null, null, false) gives false.
            return new SectionTitleWidget.ViewState(
                    Intrinsics.areEqual(missionAllowed, bool)
                        || Intrinsics.areEqual(activeSellerFeatures.getDominantCategoriesAllowed(), bool)
                        || Intrinsics.areEqual(activeSellerFeatures.getDescriptionAllowed(), bool),
                    getStringProvider().getTranslatedString(ResourceIds.StringIds.sellerProfileEditDescriptionSectionLabel)
            );
        }

        return new SectionTitleWidget.ViewState(
                false,
                getStringProvider().getTranslatedString(ResourceIds.StringIds.sellerProfileEditDescriptionSectionLabel)
        );
    }

    public SectionTitleMapper(@NotNull StringProvider stringProvider) {
        super(stringProvider);
        // In Java the null check can only come after super(...), so the base constructor receives
        // stringProvider before it is checked.
        Intrinsics.checkNotNullParameter(stringProvider, "stringProvider");
    }
}
