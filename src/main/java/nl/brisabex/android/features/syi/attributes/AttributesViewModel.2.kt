package nl.brisabex.android.features.syi.attributes

import com.evtetec.android.base.StringProvider

import nl.brisabex.android.features.syi.Syi2Data
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.attributes.selection.AttributesCompletenessWidget
import nl.brisabex.android.features.syi.attributes.selection.AttributesLegalWidget
import nl.brisabex.android.features.syi.util.containsExt
import nl.brisabex.android.syi.R

/**
 * Mandatory attributes get " *" after their label, e.g. "Colour *"; optional ones show the plain
 * label.
 */
private val Syi2Form.Attribute.labelWithStar
    get() = "$label${if (mandatory) " *" else ""}"

private fun Syi2Data.toCompletenessState(
    attributesFilter: (Syi2Form.Attribute) -> Boolean,
    stringProvider: StringProvider,
): AttributesCompletenessWidget.ViewState {
    val attributes = form?.syiAttributes.orEmpty()
        .filter(attributesFilter)

    // Only value entries whose key matches one of the filtered attributes are counted, so values
    // for attributes outside the filter never raise the filled count.
    val filledAttributes = values.attributes()
        .filter { entry -> attributes.containsExt { attr -> attr.key == entry.key } }

    val totalAttrsCount = attributes.size
    val filledAttrsCount = filledAttributes.size
    val hasMandatoryAttrs = attributes.any { attr -> attr.mandatory }

    // With no attributes there is nothing to divide by, so a neutral "-/-" state at 0% replaces
    // the percentage.
    return if (totalAttrsCount == 0) {
        AttributesCompletenessWidget.ViewState(
            label = "",
            nbAttributes = "-/-",
            completenessLabelColor = R.color.white,
            completenessPercentage = 0,
            progressBarColor = R.color.white,
        )
    } else {
        val nbAttributes = "$filledAttrsCount/$totalAttrsCount"
        // Integer division truncates, e.g. 2 of 3 filled gives 200 / 3 = 66, and 1 of 3 gives 33.
        val percentage = (filledAttrsCount * 100 / totalAttrsCount)
        // The 50% threshold is inclusive: 1 of 2 filled gives exactly 50 and already shows the
        // success colour.
        val labelColor = if (percentage >= 50) R.color.success else R.color.metaText
        val progressBarColor =
            if (percentage >= 50) R.drawable.green_small_rounded_corner else R.drawable.terra_small_rounded_corner
        val tip = stringProvider.getTranslatedString(R.string.attributesProgressTip)

        AttributesCompletenessWidget.ViewState(
            label = if (hasMandatoryAttrs)
                "$tip\n${stringProvider.getTranslatedString(R.string.syiAttributeMandatoryExplanation)}"
            else
                tip,
            nbAttributes = nbAttributes,
            completenessLabelColor = labelColor,
            completenessPercentage = percentage,
            progressBarColor = progressBarColor
        )
    }
}

/**
 * The legal block is shown whenever legalText exists, even if its title or content is null.
 */
private fun Syi2Data.toLegalViewState() = AttributesLegalWidget.ViewState(
    showLegal = form?.legalText != null,
    title = form?.legalText?.title,
    content = form?.legalText?.content
)
