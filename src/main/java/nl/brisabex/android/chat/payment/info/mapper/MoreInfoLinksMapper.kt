/*
 * Builds the "more info" link rows for the info modal: an empty list while the modal is collapsed,
 * otherwise three rows for a buyer or four for a seller. Each row pairs a translated text with a
 * list of translated link strings. Buyer and Seller are inner classes so their getters can use the
 * outer stringProvider. Every property is a custom getter, so strings are looked up again on each
 * access, and each map call creates a new Buyer or Seller.
 */
package nl.brisabex.android.chat.payment.info.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper

import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.info.ui.LinkItemWidget

class MoreInfoLinksMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<InfoModalModel, List<LinkItemWidget.ViewState>>() {

    override fun map(input: InfoModalModel): List<LinkItemWidget.ViewState> {
        return when {
            // The collapse check comes first, so no strings are fetched and no rows are built for
            // a collapsed modal, whoever started it.
            !input.isExpanded -> emptyList()
            // The property names differ: Buyer exposes viewState, while Seller exposes viewStates.
            input.isInitiatedByBuyer -> Buyer().viewState
            else -> Seller().viewStates
        }
    }

    /**
     * The property numbers skip 3: the buyer rows are 1, 2 and 4, and text2 reads the link3
     * resource, not link2.
     */
    private inner class Buyer {

        /**
         * The first row is the only one with two links, the buyer help page plus the general chat
         * help link.
         */
        private val links1
            get() = listOf(
                stringProvider.getTranslatedString(R.string.buyerProtectionHelpPageLinkBuyer),
                stringProvider.getTranslatedString(R.string.chatHelpAndInfoLink),
            )

        private val links2
            get() = listOf(
                stringProvider.getTranslatedString(R.string.buyerProtectionTermsAndConditionsLink),
            )

        private val links4
            get() = listOf(
                stringProvider.getTranslatedString(R.string.sendMessageTermsAndConditionsPrivacyLinkBuyerProtection),
            )

        private val text1
            get() = stringProvider.getTranslatedText(R.string.BuyerProtection_infoModalBuyer_moreInfo_link1)

        private val text2
            get() = stringProvider.getTranslatedText(R.string.BuyerProtection_infoModalBuyer_moreInfo_link3)

        private val text4
            get() = stringProvider.getTranslatedText(R.string.BuyerProtection_infoModalBuyer_moreInfo_link4)

        /**
         * The list order is text1/links1, text2/links2, text4/links4, and each text is paired only
         * with the link list of the same number.
         */
        val viewState: List<LinkItemWidget.ViewState>
            get() = listOf(
                LinkItemWidget.ViewState(
                    text = text1,
                    links = links1,
                ),
                LinkItemWidget.ViewState(
                    text = text2,
                    links = links2,
                ),
                LinkItemWidget.ViewState(
                    text = text4,
                    links = links4,
                ),
            )
    }

    /**
     * The seller has four rows. As with Buyer, only the first row carries two links, here the
     * seller help page plus the chat help link.
     */
    private inner class Seller {

        private val links1
            get() = listOf(
                stringProvider.getTranslatedString(R.string.buyerProtectionHelpPageLinkSeller),
                stringProvider.getTranslatedString(R.string.chatHelpAndInfoLink),
            )

        private val links2
            get() = listOf(
                stringProvider.getTranslatedString(R.string.buyerProtectionTipsLink),
            )

        private val links3
            get() = listOf(
                stringProvider.getTranslatedString(R.string.buyerProtectionTermsAndConditionsLink),
            )

        private val links4
            get() = listOf(
                stringProvider.getTranslatedString(R.string.sendMessageTermsAndConditionsPrivacyLinkBuyerProtection),
            )

        private val text1
            get() = stringProvider.getTranslatedText(R.string.BuyerProtection_infoModalSeller_moreInfo_link1)

        /**
         * The resource keys are crossed against the property names: text2 reads the seller link4
         * text and text3 reads the seller link3 text.
         */
        private val text2
            get() = stringProvider.getTranslatedText(R.string.BuyerProtection_infoModalSeller_moreInfo_link4)

        private val text3
            get() = stringProvider.getTranslatedText(R.string.BuyerProtection_infoModalSeller_moreInfo_link3)

        /**
         * The fourth seller row uses the buyer-side link4 text resource, and its links4 is the
         * same terms-and-privacy link as the buyer's fourth row.
         */
        private val text4
            get() = stringProvider.getTranslatedText(R.string.BuyerProtection_infoModalBuyer_moreInfo_link4)

        /**
         * The four rows are built in property-number order, 1 to 4, and each pairs textN with
         * linksN.
         */
        val viewStates: List<LinkItemWidget.ViewState>
            get() = listOf(
                LinkItemWidget.ViewState(
                    text = text1,
                    links = links1,
                ),
                LinkItemWidget.ViewState(
                    text = text2,
                    links = links2,
                ),
                LinkItemWidget.ViewState(
                    text = text3,
                    links = links3,
                ),
                LinkItemWidget.ViewState(
                    text = text4,
                    links = links4,
                ),
            )
    }
}
