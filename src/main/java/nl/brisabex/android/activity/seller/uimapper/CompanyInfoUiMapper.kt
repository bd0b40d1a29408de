/*
 * Derives the company info widget state from the seller's registration details and terms flag;
 * each field gets its own presence flag, and the widget shows when any of them is present.
 */
package nl.brisabex.android.activity.seller.uimapper

import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.activity.seller.SellerProfileModel
import nl.brisabex.android.activity.seller.widget.CompanyInfoWidget

class CompanyInfoUiMapper: BaseUiMapper<SellerProfileModel, CompanyInfoWidget.ViewState>() {

    override fun map(input: SellerProfileModel): CompanyInfoWidget.ViewState {

        // A null companyRegistrationInfo makes all three registration flags false; an empty but
        // non-null string still counts as present.
        val hasCompanyName = input.companyRegistrationInfo?.name != null
        val hasCompanyNumber = input.companyRegistrationInfo?.number != null
        val hasTaxNumber = input.companyRegistrationInfo?.taxNumber != null
        // A null hasTermsAndConditions counts as false.
        val hasTerms = input.hasTermsAndConditions == true
        val visible = hasCompanyName || hasCompanyNumber || hasTaxNumber || hasTerms

        return CompanyInfoWidget.ViewState(
                visible,
                hasCompanyName,
                input.companyRegistrationInfo?.name,
                hasCompanyNumber,
                input.companyRegistrationInfo?.number,
                hasTaxNumber,
                input.companyRegistrationInfo?.taxNumber,
                hasTerms)
    }

}
