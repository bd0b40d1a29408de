/*
 * Extension helpers that turn categories, prices and recognized car attributes into the display
 * strings the mapper and its subclasses use.
 */
package nl.brisabex.android.features.placing.syi.im

import nl.brisabex.android.utils.PriceUtils
import nl.brisabex.android.datamodel.MpCategory

const val CENTS_ROUNDING_CUT_OFF = 500L

/**
 * This is called to display any human readable category name in place fields.
 */
internal val MpCategory?.extractFirstLine: String
    get() = this?.name ?: ""

/**
 * This is called to display any human readable category name in place fields.
 */
internal val MpCategory?.extractSecondLine: String?
    get() = when {
        // The second line is null for no category or for a level-one category; otherwise it is the
        // parent's name, which may itself be null.
        this == null -> null
        isL1 -> null
        else -> parentCategory?.name
    }

/**
 * A missing images list, an empty list, or a first image with a null or empty id all count as not
 * recognized.
 */
internal fun ImDataModel.imageIsNotRecognizedYet(): Boolean = images?.firstOrNull()?.id.isNullOrEmpty()

internal fun Long?.toFormattedPriceOrNull(): String? = this?.let { PriceUtils.centsToEuroString(it) }

/**
 * Returns null without a supported list or value. Otherwise the unit is looked up by key and
 * appended after a space, so value 150 with unit kW gives "150 kW"; an unknown key or a blank unit
 * gives the bare value.
 */
private fun NumericAttribute.valueWithUnits(supportedAttributes: List<SupportedNumericAttribute>?) = when {
    supportedAttributes == null || value == null -> null
    else -> {
        supportedAttributes.find { it.key == key }
            ?.unit
            .let {
                when {
                    !it.isNullOrBlank() -> "$value $it"
                    else -> "$value"
                }
            }
    }
}

/**
 * Matches the attribute key, then its valueKey; a miss at any step gives null.
 */
private fun Attribute.findValue(supportedAttributes: List<SupportedAttribute>?) = supportedAttributes
    ?.find { it.key == key }
    ?.values
    ?.find { it.key == valueKey }
    ?.value

internal fun ImDataModel.toProductSummary(): String? = attributes?.joinToString(", ") { it.valueName }

/**
 * Joins the looked-up values and the values with units by comma, dropping nulls, so unmatched
 * attributes simply disappear from the text.
 */
internal fun CarDetails.toText(): String =
    (
        attributes?.map { it.findValue(supportedAttributes) }.orEmpty() +
            numericAttributes?.map { it.valueWithUnits(supportedNumericAttributes) }.orEmpty()
        ).filterNotNull().joinToString(", ")
