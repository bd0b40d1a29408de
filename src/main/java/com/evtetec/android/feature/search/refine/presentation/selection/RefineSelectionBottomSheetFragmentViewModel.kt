/*
 * Turns actions from a refine-selection bottom sheet into updates on a RefineSelectionModel, and
 * turns the resulting state into view states and one-shot events. The view sends a create action
 * first to seed the model. After that, change, clear and submit actions each update dataModel and
 * then read getLiveData().value back to choose an event by selection type. Four LiveData view
 * states are mapped from that same model data, so every model update redraws the header, both
 * bodies and the footer. Range bounds use -1 for "not set", and price attributes convert euro text
 * to cents before storing.
 */
package com.evtetec.android.feature.search.refine.presentation.selection

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.core.utils.PriceUtils
import com.evtetec.android.core.utils.formatter.NumberFormatter
import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.refine.presentation.mapper.RefineSelectionBottomSheetUiMappers
import com.evtetec.android.feature.search.refine.presentation.model.RefineSelectionData
import com.evtetec.android.feature.search.refine.presentation.model.RefineSelectionModel
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionControlBodyWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import com.evtetec.android.feature.search.refine.presentation.ui.widget.SearchRefineSelectionRangeBodyWidget
import com.evtetec.android.feature.search.util.SearchNonAttributeEnum

class RefineSelectionBottomSheetFragmentViewModel(
    private val dataModel: RefineSelectionModel,
    headerUiMapper: RefineSelectionBottomSheetUiMappers.RefineSelectionHeaderUiMapper,
    refineControlSelectionBodyUiMapper: RefineSelectionBottomSheetUiMappers.RefineControlSelectionBodyUiMapper,
    refineRangeSelectionBodyUiMapper: RefineSelectionBottomSheetUiMappers.RefineRangeSelectionBodyUiMapper,
    footerUiMapper: RefineSelectionBottomSheetUiMappers.RefineSelectionFooterUiMapper,
    private val numberFormatter: NumberFormatter,
) : ViewModel() {

    /**
     * One-shot events for the fragment. Handlers set the value synchronously, so they must run on
     * the main thread.
     */
    val viewEvent = SingleLiveEvent<ViewEvent>()
    /**
     * Each view state is built by applying a UI mapper to the model's LiveData; the view never
     * sees RefineSelectionData directly.
     */
    val headerWidgetViewState: LiveData<SearchRefineSelectionHeaderWidget.ViewState> = getLiveData().mapWithUiMapper(headerUiMapper)
    val refineSelectionBodyState: LiveData<SearchRefineSelectionControlBodyWidget.ViewState> = getLiveData().mapWithUiMapper(refineControlSelectionBodyUiMapper)
    val refineRangeSelectionBodyState: LiveData<SearchRefineSelectionRangeBodyWidget.ViewState> = getLiveData().mapWithUiMapper(refineRangeSelectionBodyUiMapper)
    val footerWidgetViewState: LiveData<SearchRefineSelectionFooterWidget.ViewState> = getLiveData().mapWithUiMapper(footerUiMapper)

    /**
     * Inputs from the view, all routed through perform.
     */
    sealed class ViewAction {

        // Uses the onCreate overload that takes the number formatter and an optional preselected
        // attribute, rather than range bounds.
        data class OnCreateControlSelection(
            val title: String,
            val type: SelectionTypeEnum,
            val attribute: SearchAttribute,
            val options: List<SearchItemAttributeSelection>,
            val selected: SearchAttribute?,
        ) : ViewAction()

        // Free range with no options, so an empty list is passed as options.
        data class OnCreateRangeSelection(
            val title: String,
            val type: SelectionTypeEnum,
            val attribute: SearchAttribute,
            val from: Int,
            val to: Int,
        ) : ViewAction()

        data class OnCreatePredefinedRangeSelection(
            val title: String,
            val type: SelectionTypeEnum,
            val attribute: SearchAttribute,
            val from: Int,
            val to: Int,
            val options: List<SearchItemAttributeSelection>,
        ) : ViewAction()

        data class OnSelectedChanged(
            val items: List<SearchItemAttributeSelection>,
        ) : ViewAction()

        // Values picked from a dropdown are already plain Ints, so they are stored without the
        // price-to-cents conversion.
        data class OnRangeFromSelected(
            val from: Int,
        ) : ViewAction()

        data class OnRangeToSelected(
            val to: Int,
        ) : ViewAction()

        // Raw text from range inputs; a null, blank or non-numeric bound becomes -1.
        data class OnRangeChanged(
            val from: String?,
            val to: String?,
        ) : ViewAction()

        object OnSubmit : ViewAction()

        object OnClose : ViewAction()

        object OnClear : ViewAction()

        // Clears both bounds by reusing onRangeChanged(null, null), which stores -1 and -1.
        object OnRangeClear : ViewAction()
    }

    /**
     * Single entry point for view actions. Create actions must come first, because the other
     * handlers read the type and attribute from the model's current value.
     */
    fun perform(action: ViewAction) {
        when (action) {
            is ViewAction.OnCreateControlSelection -> dataModel.onCreate(action.title, action.type, action.attribute, action.options, numberFormatter, action.selected)
            is ViewAction.OnCreateRangeSelection -> dataModel.onCreate(action.title, action.type, action.attribute, emptyList(), action.from, action.to)
            is ViewAction.OnCreatePredefinedRangeSelection -> dataModel.onCreate(action.title, action.type, action.attribute, action.options, action.from, action.to)
            is ViewAction.OnSelectedChanged -> onSelectedChanged(action.items)
            is ViewAction.OnRangeChanged -> onRangeChanged(action.from, action.to)
            is ViewAction.OnSubmit -> onSubmit()
            is ViewAction.OnClear -> onClear()
            is ViewAction.OnClose -> viewEvent.value = ViewEvent.OnClose
            is ViewAction.OnRangeFromSelected -> onRangeFromSelected(action.from.toString())
            is ViewAction.OnRangeToSelected -> onRangeToSelected(action.to.toString())
            is ViewAction.OnRangeClear -> onRangeChanged(null, null)
        }
    }

    /**
     * One-shot results for the fragment, mostly carrying the attribute and the chosen values or
     * bounds.
     */
    sealed class ViewEvent {

        data class OnControlSubmit(
            val attribute: SearchAttribute?,
            val selected: List<SearchItemAttributeSelection>?,
        ) : ViewEvent()

        data class OnRangeSubmit(
            val attribute: SearchAttribute?,
            val from: Int?,
            val to: Int?,
        ) : ViewEvent()

        object OnSelectedChanged : ViewEvent()

        class OnDropdownRangeFromSubmit(
            val attribute: SearchAttribute?,
            val rangeFrom: Int?,
        ) : ViewEvent()

        class OnDropdownRangeToSubmit(
            val attribute: SearchAttribute?,
            val rangeTo: Int?,
        ) : ViewEvent()

        /**
         * Carries -1 for the bound that was cleared and keeps the other bound as stored.
         */
        class OnClearPreselectedRange(
            val attribute: SearchAttribute?,
            val rangeFrom: Int,
            val rangeTo: Int,
        ) : ViewEvent()

        object OnClose : ViewEvent()
        object OnClear : ViewEvent()
    }

    /**
     * The selection is emptied before the type is read. A SINGLE selection then submits at once,
     * so the attribute's values become empty. For the dropdown range types only one side is reset:
     * clearing DROPDOWN_RANGE_FROM with rangeTo 500 gives rangeFrom -1 and rangeTo 500.
     */
    private fun onClear() {
        dataModel.update(emptyList())
        when (getLiveData().value?.type) {
            SelectionTypeEnum.SINGLE -> onSubmit()
            SelectionTypeEnum.DROPDOWN_RANGE_FROM -> viewEvent.value = ViewEvent.OnClearPreselectedRange(attribute = getLiveData().value?.attribute, rangeFrom = -1, rangeTo = getLiveData().value?.rangeTo ?: -1)
            SelectionTypeEnum.DROPDOWN_RANGE_TO -> viewEvent.value = ViewEvent.OnClearPreselectedRange(attribute = getLiveData().value?.attribute, rangeFrom = getLiveData().value?.rangeFrom ?: -1, rangeTo = -1)
            else -> viewEvent.value = ViewEvent.OnClear
        }
    }

    /**
     * Blank or null text is never passed to PriceUtils; it maps straight to -1.
     */
    private fun onPriceRangeChanged(from: String?, to: String?) {
        val fromCenti = from?.takeIf { it.isNotBlank() }?.let { PriceUtils.eurosToCents(it) }
        val toCenti = to?.takeIf { it.isNotBlank() }?.let { PriceUtils.eurosToCents(it) }
        dataModel.updateRange(fromCenti ?: -1, toCenti ?: -1)
    }

    /**
     * Chooses the conversion by attribute key: the two price keys go through euro-to-cents, and
     * all other keys are parsed as plain integers.
     */
    private fun onRangeChanged(from: String?, to: String?) {
        when (getLiveData().value?.attribute?.key) {
            SearchNonAttributeEnum.ATTRIBUTE_PRICE.key, SearchNonAttributeEnum.ATTRIBUTE_PRICE_LEASE.key -> onPriceRangeChanged(from, to)
            else -> dataModel.updateRange(from.safeInt(), to.safeInt())
        }
    }

    /**
     * Used when a dropdown item id is the new lower bound, so price ids are converted to cents
     * here.
     */
    private fun onRangeFromChanged(from: String?) {
        when (getLiveData().value?.attribute?.key) {
            SearchNonAttributeEnum.ATTRIBUTE_PRICE.key, SearchNonAttributeEnum.ATTRIBUTE_PRICE_LEASE.key -> dataModel.updateRangeFrom(from?.takeIf { it.isNotBlank() }?.let { PriceUtils.eurosToCents(it) } ?: -1)
            else -> dataModel.updateRangeFrom(from.safeInt())
        }
    }

    /**
     * Unlike onRangeFromChanged, this parses the bound with no price conversion, whatever the
     * attribute is.
     */
    private fun onRangeFromSelected(from: String?) {
        dataModel.updateRangeFrom(from.safeInt())
    }

    private fun onRangeToChanged(to: String?) {
        when (getLiveData().value?.attribute?.key) {
            SearchNonAttributeEnum.ATTRIBUTE_PRICE.key, SearchNonAttributeEnum.ATTRIBUTE_PRICE_LEASE.key -> dataModel.updateRangeTo(to?.takeIf { it.isNotBlank() }?.let { PriceUtils.eurosToCents(it) } ?: -1)
            else -> dataModel.updateRangeTo(to.safeInt())
        }
    }

    private fun onRangeToSelected(to: String?) {
        dataModel.updateRangeTo(to.safeInt())
    }

    /**
     * Maps missing or unparsable text to -1: null, "  " and "abc" all give -1, and "250" gives
     * 250.
     */
    private fun String?.safeInt() = this?.ifBlank { null }?.toIntOrNull() ?: -1

    /**
     * The items are stored first so that the later reads and a SINGLE submit see the new
     * selection.
     */
    private fun onSelectedChanged(items: List<SearchItemAttributeSelection>) {
        dataModel.update(items)

        when (getLiveData().value?.type) {
            SelectionTypeEnum.SINGLE -> onSubmit()
            SelectionTypeEnum.DROPDOWN_RANGE_FROM -> {
                // The first selected item's id becomes the lower bound. The event is built on the
                // next line from the model's value after this update, so the two lines must stay
                // in this order.
                onRangeFromChanged(items.firstOrNull()?.id)
                viewEvent.value = ViewEvent.OnDropdownRangeFromSubmit(attribute = getLiveData().value?.attribute, rangeFrom = getLiveData().value?.rangeFrom ?: null)
            }

            SelectionTypeEnum.DROPDOWN_RANGE_TO -> {
                // Same as the lower bound: the first item's id is stored, and only then is the
                // event read from the model.
                onRangeToChanged(items.firstOrNull()?.id)
                viewEvent.value = ViewEvent.OnDropdownRangeToSubmit(attribute = getLiveData().value?.attribute, rangeTo = getLiveData().value?.rangeTo ?: null)
            }

            // Other selection types wait for an explicit submit
            else -> Unit
        }
    }

    /**
     * Every handler reads state through this. Before any create action the value may be null, and
     * then every type check falls to its else branch.
     */
    fun getLiveData(): LiveData<RefineSelectionData> = dataModel.asLiveData()

    /**
     * Submits the current state, branching on the selection type.
     */
    @VisibleForTesting
    fun onSubmit() {
        val type = getLiveData().value?.type
        val attribute = getLiveData().value?.attribute
        when {
            // RANGE and DROPDOWN submit their stored bounds, where -1 means no bound.
            type == SelectionTypeEnum.RANGE || type == SelectionTypeEnum.DROPDOWN ->
                viewEvent.value = ViewEvent.OnRangeSubmit(attribute, getLiveData().value?.rangeFrom, getLiveData().value?.rangeTo ?: null)
            else -> {
                val selectedValues = getLiveData().value?.selected
                // Writes the selection into the attribute object in place; a null selection leaves
                // the attribute with no values.
                attribute?.values = selectedValues?.map { it.toSearchAttributeValue(numberFormatter) } ?: emptyList()
                when {
                    // Dropdown range types still emit their own range events here rather than a
                    // control submit.
                    type == SelectionTypeEnum.DROPDOWN_RANGE_FROM ->
                    viewEvent.value = ViewEvent.OnDropdownRangeFromSubmit(getLiveData().value?.attribute, getLiveData().value?.rangeFrom ?: null)
                    type == SelectionTypeEnum.DROPDOWN_RANGE_TO ->
                        viewEvent.value = ViewEvent.OnDropdownRangeToSubmit(getLiveData().value?.attribute, getLiveData().value?.rangeTo ?: null)
                    else -> {
                // The event carries the raw selection list, which may be null, while
                // attribute.values was already set from it above.
                viewEvent.value = ViewEvent.OnControlSubmit(attribute, selectedValues)
                    }
                }
            }
        }
    }
}
