/*
 * Keeps one RefineSelectionData in a MutableLiveData and replaces it with an updated copy on each
 * call, so observers of asLiveData receive every change. One onCreate overload sets up a
 * list-style selection and turns an earlier attribute's values into selected items; the other sets
 * up a range. update, updateRange, updateRangeFrom, updateRangeTo and clear then change only the
 * selection fields. Because each call assigns LiveData.value, each call must run on the main
 * thread.
 */
package com.evtetec.android.feature.search.refine.presentation.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.utils.formatter.NumberFormatter
import com.evtetec.android.feature.search.data.SearchAttribute
import com.evtetec.android.feature.search.data.SearchItemAttributeSelection
import com.evtetec.android.feature.search.data.toSearchItemAttributeSelection
import com.evtetec.android.feature.search.refine.presentation.selection.SelectionTypeEnum

/**
 * The default seeds a non-null empty state so the ?.copy calls have something to copy; if a
 * supplied liveData holds null, every update here is skipped.
 */
class RefineSelectionModel(
    private val liveData: MutableLiveData<RefineSelectionData> = MutableLiveData<RefineSelectionData>().apply {
        value = RefineSelectionData()
    },
) {

    fun asLiveData(): LiveData<RefineSelectionData> {
        return liveData
    }

    // Resets selected to an empty list rather than null, and sets both bounds back to -1, while
    // title, type, attribute and options stay.
    fun clear() {
        liveData.value = liveData.value?.copy(
            selected = ArrayList(),
            rangeFrom = -1,
            rangeTo = -1,
        )
    }

    // A null selected leaves the selection null, and null values inside it are dropped before
    // conversion; range bounds keep their previous values.
    fun onCreate(
        title: String,
        type: SelectionTypeEnum,
        attribute: SearchAttribute,
        options: List<SearchItemAttributeSelection>,
        numberFormatter: NumberFormatter,
        selected: SearchAttribute?,
    ) {
        liveData.value = liveData.value?.copy(
            title = title,
            type = type,
            attribute = attribute,
            options = options,
            selected = selected?.values?.filterNotNull()?.map { it.toSearchItemAttributeSelection(numberFormatter) }?.toMutableList(),
        )
    }

    // The copy made by toMutableList means later changes to the caller's list do not reach the
    // state.
    fun update(items: List<SearchItemAttributeSelection>) {
        liveData.value = liveData.value?.copy(
            selected = items.toMutableList(),
        )
    }

    // Sets both bounds in one emission, so observers never see one bound updated without the
    // other.
    fun updateRange(from: Int, to: Int) {
        liveData.value = liveData.value?.copy(
            rangeFrom = from,
            rangeTo = to,
        )
    }

    fun updateRangeFrom(from: Int) {
        liveData.value = liveData.value?.copy(
            rangeFrom = from,
        )
    }

    fun updateRangeTo(to: Int) {
        liveData.value = liveData.value?.copy(
            rangeTo = to,
        )
    }

    // The current selected list is left as it is.
    fun onCreate(
        title: String,
        type: SelectionTypeEnum,
        attribute: SearchAttribute,
        options: List<SearchItemAttributeSelection>,
        from: Int,
        to: Int,
    ) {
        liveData.value = liveData.value?.copy(
            title = title,
            type = type,
            attribute = attribute,
            options = options,
            rangeFrom = from,
            rangeTo = to,
        )
    }
}
