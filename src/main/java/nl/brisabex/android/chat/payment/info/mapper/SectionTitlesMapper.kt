/*
 * Maps an InfoModalModel to the collapsed list of numbered, underlined section titles, returning
 * an empty list when the modal is not expanded. The companion lists decide which titles appear, in
 * what order, and which ids they get, and SectionContentMapper reads the same lists to key its
 * section bodies.
 */
package nl.brisabex.android.chat.payment.info.mapper

import android.text.SpannableString
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.info.ui.NumberedTextItemCollapsedWidget.ViewState

class SectionTitlesMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<InfoModalModel, List<ViewState>>() {

    /**
     * Underlines the whole translated string, from index 0 to its length.
     */
    private fun getStyledText(@StringRes resId: Int): SpannableString {
        val styledText = SpannableString(stringProvider.getTranslatedString(resId))
        styledText.setSpan(
            UnderlineSpan(),
            0,
            styledText.length,
            0,
        )
        return styledText
    }

    /**
     * The id is index + 1, so titles are numbered from 1 in list order; buyer-initiated models use
     * the buyer list and all others use the seller list.
     */
    override fun map(input: InfoModalModel): List<ViewState> = when {
        !input.isExpanded -> emptyList()
        else -> {
            val titleResIds = when {
                input.isInitiatedByBuyer -> buyerTitleResIds
                else -> sellerTitleResIds
            }

            titleResIds
                .mapIndexed { index, resId ->
                    ViewState(
                        id = index + 1,
                        string = getStyledText(resId),
                    )
                }
        }
    }

    companion object {

        /**
         * The order here fixes the section ids, and every entry needs a matching branch in
         * SectionContentMapper's Buyer or it throws.
         */
        val buyerTitleResIds: List<Int> = listOf(
            R.string.BuyerProtection_infoModalBuyer_section1_title,
            R.string.BuyerProtection_infoModalBuyer_section2_title,
            R.string.BuyerProtection_infoModalBuyer_section3_title,
        )

        /**
         * Five seller entries: each needs a matching branch in SectionContentMapper's Seller, and
         * the third is the only one that gets a link.
         */
        val sellerTitleResIds: List<Int> = listOf(
            R.string.BuyerProtection_infoModalSeller_section1_link,
            R.string.BuyerProtection_infoModalSeller_section2_link,
            R.string.BuyerProtection_infoModalSeller_section3_link,
            R.string.BuyerProtection_infoModalSeller_section4_link,
            R.string.BuyerProtection_infoModalSeller_section5_link,
        )
    }
}
