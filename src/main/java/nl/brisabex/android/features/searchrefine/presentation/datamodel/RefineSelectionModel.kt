/*
 * Keeps the refine-selection state in LiveData and replaces it with an altered copy on every call,
 * so observers receive a new RefineSelectionData each time. A caller first runs one onCreate
 * overload, for an option list or a numeric range, then changes the choice with update, clear or
 * updateRange and observes through asLiveData.
 */
package nl.brisabex.android.features.searchrefine.presentation.datamodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import nl.brisabex.android.capi.json.JsonSearchResult
import nl.brisabex.android.features.searchrefine.data.SearchAttributeSelection
import nl.brisabex.android.features.searchrefine.data.SearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.data.toSearchItemAttributeSelection
import nl.brisabex.android.features.searchrefine.presentation.ui.activity.SearchRefineSelectionActivity

/**
 * The default LiveData starts with an empty RefineSelectionData; since each method uses ?.copy, a
 * supplied LiveData whose value is null makes every update do nothing.
 */
class RefineSelectionModel(
    private val liveData: MutableLiveData<RefineSelectionData> =
        MutableLiveData<RefineSelectionData>().apply { value = RefineSelectionData() },
) {

    fun asLiveData(): LiveData<RefineSelectionData> = liveData

    fun onCreate(
        title: String,
        type: SearchRefineSelectionActivity.SelectionTypeEnum,
        attribute: JsonSearchResult.SearchAttribute,
        options: List<SearchAttributeSelection>,
        selected: JsonSearchResult.SearchAttribute? = null,
    ) {
        // Range bounds keep their earlier values; selected becomes null when no attribute or no
        // values are given, otherwise it holds one converted entry per value.
        liveData.value = liveData.value?.copy(
            title = title,
            type = type,
            attribute = attribute,
            options = options,
            selected = selected?.values?.map { it.toSearchItemAttributeSelection() }?.toMutableList(),
        )
    }

    fun onCreate(
        title: String,
        type: SearchRefineSelectionActivity.SelectionTypeEnum,
        attribute: JsonSearchResult.SearchAttribute,
        from: Int,
        to: Int,
    ) {
        // options and selected stay as they were.
        liveData.value = liveData.value?.copy(
            title = title,
            type = type,
            attribute = attribute,
            rangeFrom = from,
            rangeTo = to,
        )
    }

    fun update(items: List<SearchItemAttributeSelection>) {
        liveData.value = liveData.value?.copy(
            selected = items.toMutableList(),
        )
    }

    fun clear() {
        // Sets an empty list, which is distinct from the null that onCreate leaves when no
        // selected attribute is given.
        liveData.value = liveData.value?.copy(
            selected = mutableListOf(),
        )
    }

    fun updateRange(from: Int, to: Int) {
        liveData.value = liveData.value?.copy(
            rangeFrom = from,
            rangeTo = to,
        )
    }
}
