/*
 * Chooses the info modal header content (image, title, description, or settings text) from an
 * InfoModalModel. There are three variants, buyer, settings and seller, tried in that order by
 * map. Only the buyer variant reads model fields, passing percentageInDutch into its description
 * string; the other two depend on nothing but the branch taken.
 */
package nl.brisabex.android.chat.payment.info.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.info.ui.InfoModalHeaderWidget

class HeaderMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<InfoModalModel, InfoModalHeaderWidget.ViewState>() {

    override fun map(input: InfoModalModel): InfoModalHeaderWidget.ViewState {
        // The order of the branches matters: a buyer-initiated model gets the buyer header even
        // when isOfferedByYouInSyi is also true, so the settings header covers only non-buyer
        // models that have that flag set.
        return when {
            input.isInitiatedByBuyer -> getBuyerViewState(input)
            input.isOfferedByYouInSyi -> getSettingsViewState()
            else -> getSellerViewState()
        }
    }

    private fun getBuyerViewState(
        input: InfoModalModel,
    ): InfoModalHeaderWidget.ViewState {
        // percentageInDutch is passed unchanged as the format argument of the buyer description,
        // so any formatting of the percentage must already be in the model value.
        return InfoModalHeaderWidget.ViewState(
            headerImageResId = R.drawable.bp_explanation_buyer,
            titleText = stringProvider.getTranslatedString(R.string.BuyerProtection_infoModalBuyer_title),
            descriptionText = stringProvider.getTranslatedString(
                R.string.BuyerProtection_infoModalBuyer_description,
                input.percentageInDutch,
            ),
        )
    }

    /**
     * Needs no model input, so every non-buyer model without isOfferedByYouInSyi gets exactly this
     * header.
     */
    private fun getSellerViewState(): InfoModalHeaderWidget.ViewState {
        return InfoModalHeaderWidget.ViewState(
            headerImageResId = R.drawable.bp_explanation_seller,
            titleText = stringProvider.getTranslatedString(R.string.BuyerProtection_infoModalSeller_title),
            descriptionText = stringProvider.getTranslatedString(R.string.BuyerProtection_infoModalSeller_description),
        )
    }

    /**
     * Only settingsDescriptionContent is set. Icon, title and description keep whatever defaults ViewState
     * declares.
     */
    private fun getSettingsViewState(): InfoModalHeaderWidget.ViewState {
        return InfoModalHeaderWidget.ViewState(
            settingsDescriptionContent = stringProvider.getTranslatedString(R.string.BuyerProtection_buyerProtectionComponentEnabled_seller_setting),
        )
    }
}
