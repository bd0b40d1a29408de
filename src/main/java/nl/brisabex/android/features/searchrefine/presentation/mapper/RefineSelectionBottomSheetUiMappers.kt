/*
 * Turns one RefineSelectionData into the view states of the refine bottom sheet's four widgets:
 * header, option-list body, range body and footer. Each nested mapper reads the same input on its
 * own and keeps no state, so they can run in any order. The selection type decides which body is
 * visible: SINGLE and MULTIPLE show the option list, and RANGE shows the range inputs.
 */
package nl.brisabex.android.features.searchrefine.presentation.mapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.BaseUiMapper
import nl.brisabex.android.utils.PriceUtils

import nl.brisabex.android.R
import nl.brisabex.android.datamodel.SpecialAttributeTypes
import nl.brisabex.android.features.searchrefine.data.SearchAttributeKeyEnum
import nl.brisabex.android.features.searchrefine.presentation.datamodel.RefineSelectionData
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity.SelectionTypeEnum
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionControlBodyWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionRangeBodyWidget

class RefineSelectionBottomSheetUiMappers {

    /**
     * Shows the clear button only when at least one option is selected and the sheet is not a
     * range. A null or empty selection, or any RANGE sheet, hides it.
     */
    class RefineSelectionHeaderUiMapper :
        BaseUiMapper<RefineSelectionData, SearchRefineSelectionHeaderWidget.ViewState>() {
        override fun map(input: RefineSelectionData): SearchRefineSelectionHeaderWidget.ViewState =
            with(input) {
                SearchRefineSelectionHeaderWidget.ViewState(
                    title = title,
                    isBtnClearVisible = selected?.isNotEmpty() == true &&
                        type != SelectionTypeEnum.RANGE
                )
            }
    }

    class RefineControlSelectionBodyUiMapper : BaseUiMapper<RefineSelectionData, SearchRefineSelectionControlBodyWidget.ViewState>() {
        /**
         * A null selection is passed on as an empty list, so the widget always gets a list,
         * together with the type and the options.
         */
        override fun map(input: RefineSelectionData): SearchRefineSelectionControlBodyWidget.ViewState =
            with(input) {
                SearchRefineSelectionControlBodyWidget.ViewState(
                    visible = type == SelectionTypeEnum.SINGLE || type == SelectionTypeEnum.MULTIPLE,
                    type = type,
                    options = options,
                    selected = selected.orEmpty()
                )
            }
    }

    /**
     * Builds the range inputs, with unit labels taken from translated strings and chosen by the
     * attribute key.
     */
    class RefineRangeSelectionBodyUiMapper(
        private val stringProvider: StringProvider
    ) : BaseUiMapper<RefineSelectionData, SearchRefineSelectionRangeBodyWidget.ViewState>() {
        /**
         * Only the price key gets a prefix, the euro sign. A missing attribute or key, or any
         * other key, gives null.
         */
        private fun RefineSelectionData.getPrefix(): String? = attribute?.key?.let {
            when (it) {
                SearchAttributeKeyEnum.PRICE.key -> stringProvider.getTranslatedString(R.string.euroSign)
                else -> null
            }
        }

        /**
         * Only the mileage key gets a suffix, the km hint. Every other key, or a missing
         * attribute, gives null.
         */
        private fun RefineSelectionData.getSuffix(): String? = attribute?.key?.let {
            when (it) {
                SpecialAttributeTypes.ATTRIBUTE_KEY_MILEAGE.key -> stringProvider.getTranslatedString(R.string.kmHint)
                else -> null
            }
        }

        // Negative values mean "not set"; prices are converted from cents to euros
        private fun RefineSelectionData.inputFormat(value: Int): Int? =
            when (attribute?.key) {
                // For the price key, -1 gives null, while 0 or more goes through the
                // cents-to-euros rounding.
                SearchAttributeKeyEnum.PRICE.key -> if (value >= 0) {
                    PriceUtils.centsRoundedToEuros(value.toLong())
                } else {
                    null
                }
                else -> if (value >= 0) {
                    // For other keys a non-negative value passes through unchanged: a mileage of
                    // 50000 stays 50000, and -1 becomes null.
                    value
                } else {
                    null
                }
            }

        /**
         * Both ends go through the same formatting, so either can be empty independently of the
         * other.
         */
        override fun map(input: RefineSelectionData): SearchRefineSelectionRangeBodyWidget.ViewState = with(input) {
            SearchRefineSelectionRangeBodyWidget.ViewState(
                visible = input.type == SelectionTypeEnum.RANGE,
                prefix = getPrefix(),
                suffix = getSuffix(),
                from = inputFormat(rangeFrom),
                to = inputFormat(rangeTo)
            )
        }
    }

    class RefineSelectionFooterUiMapper : BaseUiMapper<RefineSelectionData, SearchRefineSelectionFooterWidget.ViewState>() {
        /**
         * The footer shows when a selection list exists (even an empty one), always for RANGE, and
         * for MULTIPLE only with at most six options. A MULTIPLE sheet with eight options and a
         * null selection hides it, and so does SINGLE with a null selection.
         */
        private fun RefineSelectionData.isVisible(): Boolean =
            selected != null ||
                type == SelectionTypeEnum.RANGE ||
                (type == SelectionTypeEnum.MULTIPLE && this.options.size <= 6)

        override fun map(input: RefineSelectionData): SearchRefineSelectionFooterWidget.ViewState = with(input) {
            SearchRefineSelectionFooterWidget.ViewState(isVisible())
        }
    }
}
