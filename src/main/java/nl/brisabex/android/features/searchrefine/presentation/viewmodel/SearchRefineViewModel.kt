/*
 * Turns view actions into one-shot view events and updates of the search session. Each action
 * arrives through perform. A click on a chip only emits a sheet event; nothing in the session
 * changes. A submitted sheet first writes the selection or range through the use cases and then
 * emits OnUpdateSearch with the same session. Range bounds travel as plain Ints, with NO_VALUE
 * standing for an unset bound.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.formatter.NumberFormatter
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import nl.brisabex.android.R
import nl.brisabex.android.activity.search.SearchSession
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.capi.json.JsonSearchResult.SearchAttribute
import nl.brisabex.android.datamodel.SearchNonAttributeEnum
import nl.brisabex.android.datamodel.SpecialAttributeTypes
import nl.brisabex.android.features.searchrefine.SearchRefineAnalytics
import nl.brisabex.android.features.searchrefine.SearchRefineSource
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineAttributeUseCase
import nl.brisabex.android.features.searchrefine.domain.usecase.SearchRefineUseCase
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity.SelectionTypeEnum

/**
 * Drives the filter chips of the results screen: a chip click opens the selection or range sheet
 * for its attribute, and a submitted sheet writes the choice into the session's search params and
 * asks for a new search with them.
 */
open class SearchRefineViewModel(
    private val searchRefineUseCase: SearchRefineUseCase,
    private val searchRefineAttributeUseCase: SearchRefineAttributeUseCase,
    private val searchRefineAnalytics: SearchRefineAnalytics,
    numberFormatter: NumberFormatter,
    private val stringProvider: StringProvider,
) : ViewModel() {

    /**
     * The chips open the bottom sheets of this view model rather than the dialogs of the rows.
     */
    val shouldDisplayBottomSheet: Boolean = true

    /**
     * Only this class sets events; views observe the read-only viewEventLiveData below.
     */
    private val _viewEventLiveData = SingleLiveEvent<ViewEvent>()
    val viewEventLiveData: LiveData<ViewEvent>
        get() = _viewEventLiveData

    /**
     * The single entry point for the view. OnRefineClicked ignores its session and only asks for
     * the full refine screen.
     */
    fun perform(action: ViewAction) {
        when (action) {
            is ViewAction.OnRefineClicked -> _viewEventLiveData.value = ViewEvent.OnShowRefineView
            is ViewAction.OnItemAttributeClicked -> onItemAttributeClicked(action.searchSession, action.attribute)
            is ViewAction.OnItemNonAttributeClicked -> onItemNonAttributeClicked(action.searchSession, action.type)
            is ViewAction.OnUpdateAttribute -> onUpdateAttribute(action.searchSession, action.attribute)
            is ViewAction.OnUpdateAttributeRange ->
                onUpdateAttributeRange(action.searchSession, action.attribute, action.from, action.to)
        }
    }

    private fun onItemAttributeClicked(searchSession: SearchSession, attribute: SearchAttribute?) {
        // A null attribute is dropped without analytics or an event.
        attribute ?: return
        searchRefineAnalytics.trackAttributeClicked(searchSession, attribute.key.orEmpty(), SearchRefineSource.BADGE)
        // The use case decides by session id whether the chip gets the range sheet or the option
        // list.
        if (searchRefineAttributeUseCase.isCarRangeAttribute(searchSession.id, attribute)) {
            val params = searchSession.searchParams
            // Mileage is recognised by key or by name matching the mileage key. Every other car
            // range attribute falls back to the construction-year bounds.
            val isMileage = attribute.key == SearchNonAttributeEnum.ATTRIBUTE_MILEAGE.key ||
                attribute.name == SearchNonAttributeEnum.ATTRIBUTE_MILEAGE.key
            // A null params object or a null bound becomes NO_VALUE. For example, a from of 2010
            // with no to gives from 2010 and to -1.
            _viewEventLiveData.value = ViewEvent.OnShowRefineRangeSelectionBottomSheet(
                title = attribute.name.orEmpty(),
                attribute = attribute,
                from = (if (isMileage) params?.fromKilometers else params?.fromConstructionYear) ?: NO_VALUE,
                to = (if (isMileage) params?.toKilometers else params?.toConstructionYear) ?: NO_VALUE,
            )
        } else {
            _viewEventLiveData.value = ViewEvent.OnShowRefineSelectionBottomSheet(
                title = attribute.name.orEmpty(),
                attribute = attribute,
                options = attribute.values.orEmpty().map {
                    // Null ids and names become empty strings, so every option has non-null text.
                    SearchItemAttributeSelection(it.id.orEmpty(), it.name.orEmpty(), it.count)
                },
                selected = searchRefineAttributeUseCase.getSelectedAttributeByKey(searchSession.id, attribute.key),
                type = if (attribute.attributeType == JsonSearchResult.AttributeType.MULTI_SELECT) {
                    // Only MULTI_SELECT allows several options; any other type, null included,
                    // gets single selection.
                    SelectionTypeEnum.MULTIPLE
                } else {
                    SelectionTypeEnum.SINGLE
                },
            )
        }
    }

    /**
     * The price chip opens the range sheet in cents; the other special attributes have no chip of
     * their own.
     */
    private fun onItemNonAttributeClicked(searchSession: SearchSession, type: SpecialAttributeTypes) {
        // Other special types end here, with no analytics and no event.
        if (type != SpecialAttributeTypes.ATTRIBUTE_KEY_PRICE_TYPE) {
            return
        }
        // Price has no attribute of its own in the results, so one is built. It carries the price
        // key and the RANGE type so that the sheet and a later OnUpdateAttributeRange handle it
        // like any other range.
        val priceAttribute = SearchAttribute().apply {
            key = SearchNonAttributeEnum.ATTRIBUTE_PRICE.key
            name = stringProvider.getTranslatedString(R.string.refinePriceTitle)
            attributeType = JsonSearchResult.AttributeType.RANGE
        }
        searchRefineAnalytics.trackAttributeClicked(searchSession, priceAttribute.key, SearchRefineSource.BADGE)
        // Bounds stay in cents, as stored in the search params. Unlike the row dialog in
        // PriceRefineAttributeView, no rounding to euros happens here.
        _viewEventLiveData.value = ViewEvent.OnShowRefineRangeSelectionBottomSheet(
            title = priceAttribute.name,
            attribute = priceAttribute,
            from = searchSession.searchParams?.fromPriceInCents ?: NO_VALUE,
            to = searchSession.searchParams?.toPriceInCents ?: NO_VALUE,
        )
    }

    private fun onUpdateAttribute(searchSession: SearchSession, attribute: SearchAttribute?) {
        attribute ?: return
        // The session's own attribute with the same key supplies id, name and type. The submitted
        // attribute is used only if the session has none with that key.
        val rootAttribute = searchSession.attributes.orEmpty().find { it.key == attribute.key } ?: attribute
        val selected = SearchAttribute().apply {
            id = rootAttribute.id
            key = rootAttribute.key
            name = rootAttribute.name
            attributeType = rootAttribute.attributeType
            // Only the chosen values come from the submitted attribute.
            values = attribute.values.orEmpty()
        }
        // The selection is written before the event is emitted, so the session sent with
        // OnUpdateSearch already holds it.
        searchRefineUseCase.updateAttributeSelected(searchSession, selected)
        searchRefineAnalytics.trackAttributeSelected(searchSession, selected)
        searchRefineAnalytics.trackAttributeApplied(searchSession, selected.key.orEmpty(), SearchRefineSource.BADGE)
        _viewEventLiveData.value = ViewEvent.OnUpdateSearch(searchSession)
    }

    private fun onUpdateAttributeRange(searchSession: SearchSession, attribute: SearchAttribute?, from: Int, to: Int) {
        attribute ?: return
        // from and to are passed on unchanged, NO_VALUE included; what an unset bound does to the
        // params is left to the use case.
        searchRefineUseCase.updateAttributeRange(searchSession, attribute, from, to)
        searchRefineAnalytics.trackAttributeApplied(searchSession, attribute.key.orEmpty(), SearchRefineSource.BADGE)
        _viewEventLiveData.value = ViewEvent.OnUpdateSearch(searchSession)
    }

    /**
     * Inputs from the view. Each subclass maps to one branch in perform.
     */
    sealed class ViewAction {
        data class OnRefineClicked(val searchSession: SearchSession) : ViewAction()

        data class OnItemAttributeClicked(
            val searchSession: SearchSession,
            val attribute: SearchAttribute?,
        ) : ViewAction()

        data class OnItemNonAttributeClicked(
            val searchSession: SearchSession,
            val type: SpecialAttributeTypes,
        ) : ViewAction()

        data class OnUpdateAttribute(
            val searchSession: SearchSession,
            val attribute: SearchAttribute?,
            val position: Int,
        ) : ViewAction()

        data class OnUpdateAttributeRange(
            val searchSession: SearchSession,
            val attribute: SearchAttribute?,
            val from: Int,
            val to: Int,
        ) : ViewAction()
    }

    /**
     * Outputs for the view. Each event is set on the single-event live data, never kept as state
     * here.
     */
    sealed class ViewEvent {
        object OnShowRefineView : ViewEvent()

        /**
         * options are the values of the attribute, and selected is the session's current choice
         * for the same key, which may be null.
         */
        data class OnShowRefineSelectionBottomSheet(
            val title: String,
            val attribute: SearchAttribute,
            val options: List<SearchAttributeSelection>?,
            val selected: SearchAttribute?,
            val type: SelectionTypeEnum,
        ) : ViewEvent()

        /**
         * from and to are NO_VALUE when unset. For price they are in cents; for car ranges they
         * are kilometres or construction years.
         */
        data class OnShowRefineRangeSelectionBottomSheet(
            val title: String,
            val attribute: SearchAttribute,
            val from: Int,
            val to: Int,
        ) : ViewEvent()

        /**
         * Asks the view to run a new search with the updated session.
         */
        data class OnUpdateSearch(val searchSession: SearchSession) : ViewEvent()
    }

    /**
     * Shared by both range-sheet paths so that an unset bound always reaches the sheet as the same
     * value.
     */
    private companion object {
        /**
         * An unset bound, as the range sheet reads it.
         */
        const val NO_VALUE = -1
    }
}
