/*
 * Builds the three footer button states (understood, confirm, deny) from an InfoModalModel, with
 * buyer or seller texts chosen by isInitiatedByBuyer. In both branches visibility depends on
 * isBuyProtectionActive alone: when it is true only the understood button is visible, and when it
 * is false confirm and deny are visible and understood is hidden. All texts come from
 * StringProvider translations, and only the buyer confirm text takes a format argument, the
 * protection price.
 */
package nl.brisabex.android.chat.payment.info.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.utils.PriceUtils

import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.info.ui.InfoModalFooterButtonsWidget

class FooterMapper(
    private val stringProvider: StringProvider,
    private val priceUtils: PriceUtils,
) : BaseUiMapper<InfoModalModel, InfoModalFooterButtonsWidget.ViewState>() {

    override fun map(input: InfoModalModel): InfoModalFooterButtonsWidget.ViewState {
        // isInitiatedByBuyer alone picks the branch; isOfferedByYouInSyi is only read in the
        // seller branch, so a buyer-initiated model never gets the settings label.
        return if (input.isInitiatedByBuyer) getBuyerWidgets(input) else getSellerWidgets(input)
    }

    /**
     * The buyer confirm label takes buyerProtectionPriceInCent as a format argument, after
     * converting it with centsToEuroStringOnInstance.
     */
    private fun getBuyerWidgets(input: InfoModalModel) = InfoModalFooterButtonsWidget.ViewState(
        understoodButtonState = InfoModalFooterButtonsWidget.ViewState.ButtonState(
            text = stringProvider.getTranslatedString(R.string.BuyerProtection_infoModalBuyer_buttonUnderstood),
            isVisible = input.isBuyProtectionActive,
        ),
        confirmButtonState = InfoModalFooterButtonsWidget.ViewState.ButtonState(
            text = stringProvider.getTranslatedString(
                R.string.BuyerProtection_infoModalBuyer_buttonConfirm,
                priceUtils.centsToEuroStringOnInstance(input.buyerProtectionPriceInCent),
            ),
            isVisible = !input.isBuyProtectionActive,
        ),
        denyButtonState = InfoModalFooterButtonsWidget.ViewState.ButtonState(
            text = stringProvider.getTranslatedString(R.string.BuyerProtection_infoModalBuyer_buttonDeny),
            isVisible = !input.isBuyProtectionActive,
        ),
    )

    /**
     * The seller branch shows no price; only the confirm label changes with isOfferedByYouInSyi,
     * and the understood and deny texts are fixed seller strings.
     */
    private fun getSellerWidgets(input: InfoModalModel) = InfoModalFooterButtonsWidget.ViewState(
        understoodButtonState = InfoModalFooterButtonsWidget.ViewState.ButtonState(
            text = stringProvider.getTranslatedString(R.string.BuyerProtection_infoModalSeller_buttonUnderstood),
            isVisible = input.isBuyProtectionActive,
        ),
        confirmButtonState = InfoModalFooterButtonsWidget.ViewState.ButtonState(
            text = stringProvider.getTranslatedString(
                if (input.isOfferedByYouInSyi) {
                    R.string.BuyerProtection_buyerProtectionComponentEnabled_seller_setting_buttonUnderstood
                } else {
                    R.string.BuyerProtection_infoModalSeller_buttonConfirm
                },
            ),
            isVisible = !input.isBuyProtectionActive,
        ),
        denyButtonState = InfoModalFooterButtonsWidget.ViewState.ButtonState(
            text = stringProvider.getTranslatedString(R.string.BuyerProtection_infoModalSeller_buttonDeny),
            isVisible = !input.isBuyProtectionActive,
        ),
    )
}
