/*
 * Builds the expanded body of each section in an info modal from an InfoModalModel, returning an
 * empty list while the modal is collapsed. The section order comes from the title lists in
 * SectionTitlesMapper's companion object, so ids and order line up with the collapsed titles built
 * there. Buyer and Seller each map a title resource id to a body through a `when`, using three
 * shared builders: bold subtitle/content pairs parsed from HTML, bulleted lists with an optional
 * header, and plain text with a trailing newline. Seller also puts input.percentageInDutch into
 * one string and attaches a link to its third section. A title id that no branch matches throws
 * IllegalArgumentException, so any id added to those lists needs a branch here.
 */
package nl.brisabex.android.chat.payment.info.mapper

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import com.evtetec.android.core.utils.Utils
import nl.brisabex.android.R
import nl.brisabex.android.chat.payment.info.model.InfoModalModel
import nl.brisabex.android.chat.payment.info.ui.NumberedTextItemExpandedWidget.ViewState

/**
 * Every section string is resolved through stringProvider at the moment map runs, so no text is
 * cached between calls.
 */
class SectionContentMapper(
    private val stringProvider: StringProvider,
) : BaseUiMapper<InfoModalModel, List<ViewState>>() {

    /**
     * Pairs subtitles with subContents by position, renders each pair as HTML and parses the whole
     * result into one styled string; if the lists differ in length, the extra entries of the
     * longer one are dropped.
     */
    private fun getSubtitleStyledContent(
        subtitles: List<String>,
        subContents: List<String>,
    ): SpannableString {
        val subTitlesIterator = subtitles.iterator()
        val subContentsIterator = subContents.iterator()

        // The iterators are declared outside this local function, so it consumes them and is
        // called only once, below. The list capacity is the smaller size: for example, 3 subtitles
        // and 2 contents give capacity 2 and two blocks.
        fun getStyledTextAsHtml(): String = buildList(subtitles.size.coerceAtMost(subContents.size)) {
            while (subTitlesIterator.hasNext() && subContentsIterator.hasNext()) {
                val subtitle = subTitlesIterator.next()
                val subContent = subContentsIterator.next()

                // Each pair becomes `<b>subtitle</b><br/>content<br/><br/>` after trimIndent
                // removes the shared indentation; the translations are inserted as raw text, so
                // any markup characters in them are read as HTML.
                add("""
                <b>$subtitle</b><br/>
                $subContent<br/><br/>
                """.trimIndent())
            }
        }.joinToString("")

        // Legacy mode turns `<b>` into bold spans and `<br/>` into line breaks, so every block
        // ends with a blank line before the next subtitle.
        val styledText = HtmlCompat.fromHtml(
            getStyledTextAsHtml(),
            HtmlCompat.FROM_HTML_MODE_LEGACY,
        )
        return SpannableString(styledText)
    }

    /**
     * Section titles in the expanded view are plain translated text with no span added, unlike the
     * underlined titles in SectionTitlesMapper.
     */
    private fun getStyledTitle(@StringRes titleResId: Int): SpannableString {
        val styledTitle = SpannableString(stringProvider.getTranslatedString(titleResId))
        return styledTitle
    }

    /**
     * Inner so it can reach stringProvider and the outer builders; it takes no input because no
     * buyer text depends on the model.
     */
    private inner class Buyer {

        /**
         * The two resource lists are the same length, so all three subtitle/content pairs appear
         * in order.
         */
        private fun getSection1Content(): SpannableString {
            val subTitleResIds = listOf(
                R.string.BuyerProtection_infoModalBuyer_section1_subtitle1,
                R.string.BuyerProtection_infoModalBuyer_section1_subtitle2,
                R.string.BuyerProtection_infoModalBuyer_section1_subtitle3,
            )
            val subtitles = subTitleResIds.map { stringProvider.getTranslatedString(it) }

            val subContentResIds = listOf(
                R.string.BuyerProtection_infoModalBuyer_section1_content1,
                R.string.BuyerProtection_infoModalBuyer_section1_content2,
                R.string.BuyerProtection_infoModalBuyer_section1_content3,
            )
            val subContents = subContentResIds.map { stringProvider.getTranslatedString(it) }

            return getSubtitleStyledContent(subtitles, subContents)
        }

        /**
         * Chooses a body per buyer title: section 1 uses subtitle pairs, while sections 2 and 3
         * are bullet lists with no header line (4 and 5 items). Any other id throws, and the
         * message includes both the id and its resolved text.
         */
        private fun getStyledContent(@StringRes titleResId: Int): SpannableString =
            when (titleResId) {
                R.string.BuyerProtection_infoModalBuyer_section1_title -> getSection1Content()
                R.string.BuyerProtection_infoModalBuyer_section2_title -> {
                    getBulletStyledContent(
                        headerResId = null,
                        listItemResIds = listOf(
                            R.string.BuyerProtection_infoModalBuyer_section2_content_bullet1,
                            R.string.BuyerProtection_infoModalBuyer_section2_content_bullet2,
                            R.string.BuyerProtection_infoModalBuyer_section2_content_bullet3,
                            R.string.BuyerProtection_infoModalBuyer_section2_content_bullet4,
                        )
                    )
                }
                R.string.BuyerProtection_infoModalBuyer_section3_title -> {
                    getBulletStyledContent(
                        headerResId = null,
                        listItemResIds = listOf(
                            R.string.BuyerProtection_infoModalBuyer_section3_content_bullet1,
                            R.string.BuyerProtection_infoModalBuyer_section3_content_bullet2,
                            R.string.BuyerProtection_infoModalBuyer_section3_content_bullet3,
                            R.string.BuyerProtection_infoModalBuyer_section3_content_bullet4,
                            R.string.BuyerProtection_infoModalBuyer_section3_content_bullet5,
                        )
                    )
                }
                else -> throw IllegalArgumentException(
                    "invalid title resId provided, titleResId = " +
                        "$titleResId, content = ${stringProvider.getTranslatedString(titleResId)}"
                )
            }

        /**
         * The id is the 1-based position in buyerTitleResIds, so the third section gets id 3, the
         * same id SectionTitlesMapper gives its title.
         */
        fun getViewState(): List<ViewState> = SectionTitlesMapper.buyerTitleResIds
            .mapIndexed { index, titleResId ->
                ViewState(
                    id = index + 1,
                    title = getStyledTitle(titleResId),
                    content = getStyledContent(titleResId),
                )
            }
    }

    /**
     * Holds the model only so that section 2 can format percentageInDutch into its third content
     * string.
     */
    private inner class Seller(private val input: InfoModalModel) {

        private fun getSection2Content(): SpannableString {
            val subtitleResIds = listOf(
                R.string.BuyerProtection_infoModalSeller_section2_subtitle1,
                R.string.BuyerProtection_infoModalSeller_section2_subtitle2,
                R.string.BuyerProtection_infoModalSeller_section2_subtitle3,
            )
            val subtitles = subtitleResIds.map { stringProvider.getTranslatedString(it) }

            // Only the third content takes a format argument, input.percentageInDutch; the other
            // two are plain translations.
            val subContents = listOf(
                stringProvider.getTranslatedString(
                    R.string.BuyerProtection_infoModalSeller_section2_content1,
                ),
                stringProvider.getTranslatedString(
                    R.string.BuyerProtection_infoModalSeller_section2_content2,
                ),
                stringProvider.getTranslatedString(
                    R.string.BuyerProtection_infoModalSeller_section2_content3,
                    input.percentageInDutch,
                ),
            )

            return getSubtitleStyledContent(subtitles, subContents)
        }

        /**
         * Joins four paragraphs, each followed by "\n\n", so the result ends with a blank line.
         * This is the one place that uses getTranslatedText rather than getTranslatedString.
         */
        private fun getSection3Content(): SpannableString {
            val contentResIds = listOf(
                R.string.BuyerProtection_infoModalSeller_section3_content1,
                R.string.BuyerProtection_infoModalSeller_section3_content2,
                R.string.BuyerProtection_infoModalSeller_section3_content3,
                R.string.BuyerProtection_infoModalSeller_section3_content4,
            )

            val completeContent = SpannableStringBuilder().apply {
                contentResIds.forEach {
                    append(stringProvider.getTranslatedText(it))
                        .append("\n\n")
                }
            }

            return SpannableString(completeContent)
        }

        /**
         * Keyed on the seller link ids rather than title ids. Section 1 is plain text, section 2
         * is subtitle pairs, section 3 is paragraphs, and sections 4 and 5 are a header line
         * followed by four bullets.
         */
        private fun getStyledContent(@StringRes titleResId: Int): SpannableString =
            when (titleResId) {
                R.string.BuyerProtection_infoModalSeller_section1_link ->
                    getNormalStyledContent(R.string.BuyerProtection_infoModalSeller_section1_content)
                R.string.BuyerProtection_infoModalSeller_section2_link -> getSection2Content()
                R.string.BuyerProtection_infoModalSeller_section3_link -> getSection3Content()
                R.string.BuyerProtection_infoModalSeller_section4_link -> {
                    getBulletStyledContent(
                        headerResId = R.string.BuyerProtection_infoModalSeller_section4_content1,
                        listItemResIds = listOf(
                            R.string.BuyerProtection_infoModalSeller_section4_content_bullet1,
                            R.string.BuyerProtection_infoModalSeller_section4_content_bullet2,
                            R.string.BuyerProtection_infoModalSeller_section4_content_bullet3,
                            R.string.BuyerProtection_infoModalSeller_section4_content_bullet4,
                        )
                    )
                }
                R.string.BuyerProtection_infoModalSeller_section5_link -> {
                    getBulletStyledContent(
                        headerResId = R.string.BuyerProtection_infoModalSeller_section5_content1,
                        listItemResIds = listOf(
                            R.string.BuyerProtection_infoModalSeller_section5_content_bullet1,
                            R.string.BuyerProtection_infoModalSeller_section5_content_bullet2,
                            R.string.BuyerProtection_infoModalSeller_section5_content_bullet3,
                            R.string.BuyerProtection_infoModalSeller_section5_content_bullet4,
                        )
                    )
                }
                else -> throw IllegalArgumentException(
                    "invalid link resId provided, titleResId = " +
                        "$titleResId, content = ${stringProvider.getTranslatedString(titleResId)}"
                )
            }

        /**
         * Only section 3 carries a link, taken from the onlinePaymentPlatformLink string; every
         * other section gets null.
         */
        private fun getLink(@StringRes titleResId: Int): String? = when (titleResId) {
            R.string.BuyerProtection_infoModalSeller_section3_link ->
                stringProvider.getTranslatedString(R.string.onlinePaymentPlatformLink)
            else -> null
        }

        /**
         * Same id numbering as the buyer side, plus a link per section from getLink.
         */
        fun getViewState(): List<ViewState> = SectionTitlesMapper.sellerTitleResIds
            .mapIndexed { index, titleResId ->
                ViewState(
                    id = index + 1,
                    title = getStyledTitle(titleResId),
                    content = getStyledContent(titleResId),
                    link = getLink(titleResId)
                )
            }
    }

    /**
     * Adds a single trailing newline to the translated string.
     */
    private fun getNormalStyledContent(@StringRes contentResId: Int): SpannableString {
        val appendedWithNewLineContent = stringProvider.getTranslatedString(contentResId) + "\n"
        return SpannableString(appendedWithNewLineContent)
    }

    /**
     * Writes an optional unstyled header line, then one bulleted line per item, each ending in
     * "\n". For example, a header with four items gives five lines; with a null header the text
     * starts directly at the first bullet.
     */
    private fun getBulletStyledContent(@StringRes headerResId: Int?, listItemResIds: List<Int>): SpannableString {
        val completeContent = SpannableStringBuilder().apply {
            headerResId?.let { resId ->
                append(SpannableString(stringProvider.getTranslatedString(resId)))
                append("\n")
            }
            listItemResIds.forEach { resId ->
                val styledListItem = SpannableString(stringProvider.getTranslatedString(resId))
                // The Int argument of BulletSpan is the gap between the bullet and the text, here
                // the value returned by Utils.convertDpToPixelInt(8f). The span covers the whole
                // item and is carried into the builder when the item is appended.
                styledListItem.setSpan(
                    BulletSpan(Utils.convertDpToPixelInt(8f)),
                    0,
                    styledListItem.length,
                    0,
                )
                append(styledListItem)
                append("\n")
            }
        }

        return SpannableString(completeContent)
    }

    /**
     * A collapsed model yields no items. Otherwise a new Buyer or Seller is created per call,
     * chosen by isInitiatedByBuyer.
     */
    override fun map(input: InfoModalModel): List<ViewState> = when {
        !input.isExpanded -> emptyList()
        input.isInitiatedByBuyer -> Buyer().getViewState()
        else -> Seller(input).getViewState()
    }
}
