/*
 * Runs a bottom sheet that refines one search attribute, either by choosing options or by entering
 * a from/to range. View actions enter through perform, which seeds or updates the shared
 * RefineSelectionModel. Every widget state is mapped from that model's LiveData, so each widget
 * re-renders from one source. Submit, clear and close outcomes leave as ViewEvents built from the
 * current model value. Until that value exists there is no type or attribute, so a selection
 * change never auto-submits and a submit takes the control branch with a null attribute.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import nl.brisabex.android.utils.PriceUtils
import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.features.searchrefine.data.SearchAttributeKeyEnum
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.datamodel.RefineSelectionData
import nl.brisabex.android.features.searchrefine.presentation.datamodel.RefineSelectionModel
import nl.brisabex.android.features.searchrefine.presentation.mapper.RefineSelectionBottomSheetUiMappers
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionControlBodyWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionFooterWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionHeaderWidget
import nl.brisabex.android.features.searchrefine.presentation.ui.widget.SearchRefineSelectionRangeBodyWidget

class RefineSelectionBottomSheetFragmentViewModel constructor(
    private val dataModel: RefineSelectionModel,
    headerUiMapper: RefineSelectionBottomSheetUiMappers.RefineSelectionHeaderUiMapper,
    refineControlSelectionBodyUiMapper: RefineSelectionBottomSheetUiMappers.RefineControlSelectionBodyUiMapper,
    refineRangeSelectionBodyUiMapper: RefineSelectionBottomSheetUiMappers.RefineRangeSelectionBodyUiMapper,
    footerUiMapper: RefineSelectionBottomSheetUiMappers.RefineSelectionFooterUiMapper
) : ViewModel() {

    /**
     * The single source for all widget states below, and the value that the private handlers read
     * through liveData.value to decide how to route and what to emit.
     */
    val liveData: LiveData<RefineSelectionData> = dataModel.asLiveData()

    private val _viewEvent = SingleLiveEvent<ViewEvent>()
    val viewEvent: SingleLiveEvent<ViewEvent>
        get() = _viewEvent

    /**
     * All four states are mapped from the same liveData, so the control and range body states are
     * both computed whatever the selection type is.
     */
    val headerWidgetViewState: LiveData<SearchRefineSelectionHeaderWidget.ViewState> =
        liveData.mapWithUiMapper(headerUiMapper)

    val refineSelectionBodyState: LiveData<SearchRefineSelectionControlBodyWidget.ViewState> =
        liveData.mapWithUiMapper(refineControlSelectionBodyUiMapper)

    val refineRangeSelectionBodyState: LiveData<SearchRefineSelectionRangeBodyWidget.ViewState> =
        liveData.mapWithUiMapper(refineRangeSelectionBodyUiMapper)

    val footerWidgetViewState: LiveData<SearchRefineSelectionFooterWidget.ViewState> =
        liveData.mapWithUiMapper(footerUiMapper)

    fun perform(action: ViewAction) {
        // Initial create state
        if (action is ViewAction.OnCreateControlSelection) {
            // Seeds the model with the option list and the previously chosen attribute, which may
            // be null. A create action has to come before user actions, since they read type and
            // attribute from this state.
            dataModel.onCreate(
                action.title,
                action.type,
                action.attribute,
                action.options,
                action.selected
            )
        } else if (action is ViewAction.OnCreateRangeSelection) {
            // Range sheets start from integer bounds instead of an option list.
            dataModel.onCreate(action.title, action.type, action.attribute, action.from, action.to)
        }
        // User actions
        else if (action is ViewAction.OnSelectedChanged) {
            onSelectedChanged(action.items)
        } else if (action is ViewAction.OnRangeChanged) {
            onRangeChanged(action.from, action.to)
        } else if (action is ViewAction.OnSubmit) {
            onSubmit()
        } else if (action is ViewAction.OnClear) {
            onClear()
        } else if (action is ViewAction.OnClose) {
            _viewEvent.value = ViewEvent.OnClose
        }
    }

    /**
     * Runs update before the SINGLE check because onSubmit reads liveData.value. For single
     * choice, each pick is submitted at once instead of waiting for OnSubmit.
     */
    private fun onSelectedChanged(items: List<SearchItemAttributeSelection>) {
        dataModel.update(items)
        if (liveData.value?.type == SearchRefineSelectionActivity.SelectionTypeEnum.SINGLE) {
            onSubmit()
        }
    }

    private fun onRangeChanged(from: String?, to: String?) {
        // Price is detected by comparing attribute keys, and it takes the euro-to-cents path
        // instead of plain Int parsing. For example, "12" gives 12, while "", null or "abc" each
        // give -1.
        if (liveData.value?.attribute?.key == SearchAttributeKeyEnum.PRICE.key) {
            onPriceRangeChanged(from, to)
        } else {
            // A blank or null bound is sent as -1. Non-blank text that does not parse as an Int
            // is also sent as -1.
            dataModel.updateRange(
                if (!from.isNullOrBlank()) from.toIntOrNull() ?: -1 else -1,
                if (!to.isNullOrBlank()) to.toIntOrNull() ?: -1 else -1
            )
        }
    }

    /**
     * A blank bound, or a null result from PriceUtils.eurosToCents, is sent as -1, the same marker
     * the non-price path uses for an empty bound.
     */
    private fun onPriceRangeChanged(from: String?, to: String?) {
        val fromCents = if (from.isNullOrBlank()) null else PriceUtils.eurosToCents(from)
        val toCents = if (to.isNullOrBlank()) null else PriceUtils.eurosToCents(to)
        dataModel.updateRange(fromCents ?: -1, toCents ?: -1)
    }

    /**
     * Clearing a single-choice sheet immediately submits the emptied selection. Other types only
     * report OnClear and stay open for more input.
     */
    private fun onClear() {
        dataModel.clear()
        if (liveData.value?.type == SearchRefineSelectionActivity.SelectionTypeEnum.SINGLE) {
            onSubmit()
        } else {
            _viewEvent.value = ViewEvent.OnClear
        }
    }

    @VisibleForTesting
    fun onSubmit() {
        // Reads the live model value, so the result reflects the latest update, updateRange or
        // clear that has reached liveData.
        val type = liveData.value?.type
        val attribute = liveData.value?.attribute
        if (type == SearchRefineSelectionActivity.SelectionTypeEnum.RANGE) {
            _viewEvent.value =
                ViewEvent.OnRangeSubmit(
                    attribute,
                    liveData.value?.rangeFrom,
                    liveData.value?.rangeTo
                )
        } else {
            val selected = liveData.value?.selected
            val searchAttributeValues = selected?.map {
                it.toSearchAttributeValue()
            } ?: emptyList()
            // Overwrites values on the attribute object held in the model's current value, not on
            // a copy. A null selection writes an empty list, and a null attribute skips the write
            // but still emits the event.
            attribute?.values = searchAttributeValues
            _viewEvent.value =
                ViewEvent.OnControlSubmit(attribute, selected)
        }
    }

    /**
     * Two create actions carry the initial state for each sheet kind, and the rest are user input
     * dispatched by perform.
     */
    sealed class ViewAction {
        data class OnCreateControlSelection(
            val title: String,
            val type: SearchRefineSelectionActivity.SelectionTypeEnum,
            val attribute: SearchAttribute,
            val options: List<SearchAttributeSelection>,
            val selected: SearchAttribute?
        ) : ViewAction()

        data class OnCreateRangeSelection(
            val title: String,
            val type: SearchRefineSelectionActivity.SelectionTypeEnum,
            val attribute: SearchAttribute,
            val from: Int,
            val to: Int
        ) : ViewAction()

        data class OnSelectedChanged(val items: List<SearchItemAttributeSelection>) : ViewAction()

        /**
         * Holds the raw field text. Parsing and the -1 marker for missing bounds are applied in
         * onRangeChanged.
         */
        data class OnRangeChanged(val from: String?, val to: String?) : ViewAction()

        object OnClose : ViewAction()

        object OnSubmit : ViewAction()

        object OnClear : ViewAction()
    }

    /**
     * One-shot outcomes for the view. OnRangeSubmit carries the model's rangeFrom and rangeTo, and
     * OnControlSubmit carries the attribute with its values already replaced by the selection.
     */
    sealed class ViewEvent {
        data class OnRangeSubmit(val attribute: SearchAttribute?, val from: Int?, val to: Int?) : ViewEvent()

        data class OnControlSubmit(
            val attribute: SearchAttribute?,
            val selected: List<SearchItemAttributeSelection>?,
        ) : ViewEvent()

        object OnSelectedChanged : ViewEvent()

        object OnClose : ViewEvent()

        object OnClear : ViewEvent()
    }
}
