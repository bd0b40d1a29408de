/*
 * Builds the view states for a refine bottom sheet's header, control body, range body and footer,
 * each from the same RefineSelectionData by its own nested mapper. The mappers share no state and
 * can run in any order; only the range mapper holds injected string, number and price formatters.
 * For price and lease-price attributes, range values arrive in cents and are turned into rounded
 * euros before they are matched against option ids, put in input fields or used in labels. A
 * negative range value means no bound is set and yields a null input or a placeholder text.
 */
package com.evtetec.android.feature.search.refine.presentation.mapper

import com.evtetec.android.core.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import com.evtetec.android.core.utils.formatter.NumberFormatter
import com.evtetec.android.feature.search.R
import com.evtetec.android.feature.search.data.AttributeType
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.refine.presentation.model.RefineSelectionData
import com.evtetec.android.feature.search.refine.presentation.selection.SelectionTypeEnum
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionControlBodyWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionRangeBodyWidget
import com.evtetec.android.feature.search.util.PriceFormatter
import com.evtetec.android.feature.search.util.SearchNonAttributeEnum.ATTRIBUTE_MILEAGE
import com.evtetec.android.feature.search.util.SearchNonAttributeEnum.ATTRIBUTE_PRICE
import com.evtetec.android.feature.search.util.SearchNonAttributeEnum.ATTRIBUTE_PRICE_LEASE

class RefineSelectionBottomSheetUiMappers {

    class RefineControlSelectionBodyUiMapper :
        BaseUiMapper<RefineSelectionData, SearchRefineSelectionControlBodyWidget.ViewState>() {
        override fun map(input: RefineSelectionData): SearchRefineSelectionControlBodyWidget.ViewState =
            SearchRefineSelectionControlBodyWidget.ViewState(
                showSearchBar = input.type == SelectionTypeEnum.SINGLE || input.type == SelectionTypeEnum.MULTIPLE,
                type = input.type,
                options = input.options,
                selected = input.selected ?: listOf(),
            )
    }

    class RefineRangeSelectionBodyUiMapper(
        private val stringProvider: StringProvider,
        private val numberFormatter: NumberFormatter,
        private val priceFormatter: PriceFormatter,
    ) : BaseUiMapper<RefineSelectionData, SearchRefineSelectionRangeBodyWidget.ViewState>() {

        /**
         * Finds the option whose id equals the converted value. If a bound is set (above -1) but
         * no option matches, a built option is appended and the list is re-sorted. For example,
         * 150000 cents against ids "1000" and "2000" gives ids 1000, 1500, 2000. Every id must
         * parse as an Int, or sortedBy throws.
         */
        private fun getOptions(
            attribute: SearchAttribute?,
            options: List<SearchItemAttributeSelection>,
            selectedRange: Int,
        ): List<SearchItemAttributeSelection> {
            val selectedOption =
                options.firstOrNull { it.id == getCurrentAttributeId(attribute, selectedRange) }
            return when {
                selectedRange > -1 && selectedOption == null -> {
                    (options + buildSelectedOptionItem(attribute, selectedRange)).sortedBy { it.id.toInt() }
                }
                else -> options
            }
        }

        /**
         * Gives the number for the input field: euros for price keys, the raw value otherwise, and
         * null for any negative value so the field stays empty.
         */
        private fun inputFormat(attribute: SearchAttribute?, value: Int): Int? {
            return when (attribute?.key) {
                ATTRIBUTE_PRICE.key,
                ATTRIBUTE_PRICE_LEASE.key,
                -> when {
                    value >= 0 -> priceFormatter.centsRoundedToEuros(value)
                    else -> null
                }

                else -> when {
                    value >= 0 -> value
                    else -> null
                }
            }
        }

        /**
         * Builds an option for a selected range value that doesn't match any existing option in the dropdown.
         */
        private fun buildSelectedOptionItem(
            attribute: SearchAttribute?,
            selectedRange: Int,
        ): SearchItemAttributeSelection {
            // The id uses the same conversion as getCurrentAttributeId, so the added option is
            // found again by findSelectedAttribute.
            val rangeValue = when (attribute?.key) {
                ATTRIBUTE_PRICE.key,
                ATTRIBUTE_PRICE_LEASE.key,
                -> priceFormatter.centsRoundedToEuros(selectedRange)

                else -> selectedRange
            }

            return SearchItemAttributeSelection(
                id = rangeValue.toString(),
                label = formattedPredefinedRange(attribute, selectedRange),
                0,
            )
        }

        override fun map(input: RefineSelectionData): SearchRefineSelectionRangeBodyWidget.ViewState {
            // The lists are built separately, so a custom "from" value is added only to
            // optionsFrom and a custom "to" value only to optionsTo.
            val optionsFrom = getOptions(input.attribute, input.options, input.rangeFrom)
            val optionsTo = getOptions(input.attribute, input.options, input.rangeTo)

            return SearchRefineSelectionRangeBodyWidget.ViewState(
                isRangeOrDropdown = input.type == SelectionTypeEnum.RANGE || input.type == SelectionTypeEnum.DROPDOWN,
                currentAttributePrefix = getPrefix(input.attribute),
                currentAttributeSuffix = getSuffix(input.attribute),
                currentAttribute = input.attribute,
                selectedAttributeValue = findSelectedAttribute(
                    input.attribute,
                    input.rangeFrom,
                    optionsFrom,
                ),
                selectedAttributeValueTo = findSelectedAttribute(
                    input.attribute,
                    input.rangeTo,
                    optionsTo,
                ),
                options = optionsFrom,
                optionsTo = optionsTo,
                rangeFrom = inputFormat(input.attribute, input.rangeFrom),
                rangeFromDescription = formatPredefinedRangeFrom(input.attribute, input.rangeFrom),
                rangeTo = inputFormat(input.attribute, input.rangeTo),
                rangeToDescription = formatPredefinedRangeTo(input.attribute, input.rangeTo),
            )
        }

        /**
         * Wraps the matched option into a single-select attribute that copies the id, key and name
         * of the current one. Returns null when the attribute is null or no option id matches the
         * value.
         */
        private fun findSelectedAttribute(
            attribute: SearchAttribute?,
            selectedRange: Int,
            options: List<SearchItemAttributeSelection>,
        ): SearchAttribute? {
            val selectedOption = options.firstOrNull { it.id == getCurrentAttributeId(attribute, selectedRange) }

            return if (selectedOption != null && attribute != null) {
                SearchAttribute(
                    id = attribute.id,
                    key = attribute.key,
                    name = attribute.name,
                    type = AttributeType.SINGLE_SELECT,
                    values = mutableListOf(selectedOption.toSearchAttributeValue(numberFormatter)),
                )
            } else {
                null
            }
        }

        private fun formatPredefinedRangeFrom(attribute: SearchAttribute?, value: Int): String {
            // A set bound shows its formatted value; an unset one shows the translated "from"
            // placeholder.
            return if (value >= 0) {
                formattedPredefinedRange(attribute, value)
            } else {
                stringProvider.getTranslatedString(R.string.rangeFrom)
            }
        }

        private fun formatPredefinedRangeTo(attribute: SearchAttribute?, value: Int): String {
            // Works like formatPredefinedRangeFrom but with the "to" placeholder.
            return if (value >= 0) {
                formattedPredefinedRange(attribute, value)
            } else {
                stringProvider.getTranslatedString(R.string.rangeTo)
            }
        }

        private fun formattedPredefinedRange(attribute: SearchAttribute?, value: Int): String {
            // Price keys give the euro string of the rounded value followed by the suffix
            // directly, which is why the lease suffix carries its own leading space. Other keys
            // give prefix, value, a space, then suffix. Prefix is empty for them, so a mileage of
            // 50000 reads "50000" plus a space and the km hint.
            return when (attribute?.key) {
                ATTRIBUTE_PRICE.key,
                ATTRIBUTE_PRICE_LEASE.key -> {
                    priceFormatter.toEuroStringWithoutDecimals(priceFormatter.centsRoundedToEuros(value)) +
                        getSuffix(attribute)
                }

                else -> "${getPrefix(attribute)}$value ${getSuffix(attribute)}"
            }
        }

        private fun getCurrentAttributeId(attribute: SearchAttribute?, value: Int): String {
            return when (attribute?.key) {
                // Option ids hold euros for prices, so cents are converted here before comparison,
                // and the plain value is used for all other keys.
                ATTRIBUTE_PRICE.key, ATTRIBUTE_PRICE_LEASE.key -> priceFormatter.centsRoundedToEuros(value).toString()
                else -> value.toString()
            }
        }

        private fun getPrefix(attribute: SearchAttribute?): String {
            // The euro sign is the only prefix, and only for the two price keys.
            return when (attribute?.key) {
                ATTRIBUTE_PRICE.key, ATTRIBUTE_PRICE_LEASE.key ->
                    stringProvider.getTranslatedString(com.evtetec.android.core.appresources.R.string.euroSign)
                else -> ""
            }
        }

        private fun getSuffix(attribute: SearchAttribute?): String {
            // Mileage gets the km hint with no leading space, since the template in
            // formattedPredefinedRange adds it. Plain price gets no suffix.
            return when (attribute?.key) {
                ATTRIBUTE_MILEAGE.key ->
                    stringProvider.getTranslatedString(com.evtetec.android.core.appresources.R.string.kmHint)
                ATTRIBUTE_PRICE_LEASE.key -> " " + stringProvider.getTranslatedString(R.string.refineLeasePriceSuffix)
                else -> ""
            }
        }
    }

    class RefineSelectionHeaderUiMapper :
        BaseUiMapper<RefineSelectionData, SearchRefineSelectionHeaderWidget.ViewState>() {
        override fun map(input: RefineSelectionData): SearchRefineSelectionHeaderWidget.ViewState =
            SearchRefineSelectionHeaderWidget.ViewState(
                title = input.title,
                showClearButton = showClearButton(input),
            )

        private fun showClearButton(input: RefineSelectionData): Boolean =
            when (input.type) {
                // For range types, the clear button shows once either bound is set, for example
                // from = -1 and to = 5000. Other types need a non-empty selection.
                SelectionTypeEnum.RANGE, SelectionTypeEnum.DROPDOWN -> !(input.rangeTo == -1 && input.rangeFrom == -1)

                else -> input.selected.isNullOrEmpty().not()
            }
    }

    class RefineSelectionFooterUiMapper :
        BaseUiMapper<RefineSelectionData, SearchRefineSelectionFooterWidget.ViewState>() {
        override fun map(input: RefineSelectionData): SearchRefineSelectionFooterWidget.ViewState =
            SearchRefineSelectionFooterWidget.ViewState(
                isVisible = (input.selected != null && isTypeWithoutSubmitButton(input.type)) ||
                    input.type == SelectionTypeEnum.RANGE ||
                    input.type == SelectionTypeEnum.DROPDOWN ||
                    (input.options.size <= 6 && input.type == SelectionTypeEnum.MULTIPLE),
            )

        /**
         * True for every type except SINGLE and the two DROPDOWN_RANGE types, so those three never
         * show the footer through the selection clause.
         */
        private fun isTypeWithoutSubmitButton(type: SelectionTypeEnum): Boolean =
            type !in listOf(SelectionTypeEnum.SINGLE, SelectionTypeEnum.DROPDOWN_RANGE_FROM, SelectionTypeEnum.DROPDOWN_RANGE_TO)
    }
}
