/*
 * Keeps the category-selection state in one MutableStateFlow and gives observers a read-only view
 * through asStateFlow; each setter copies the current UiData inside update, changing only its own
 * fields and keeping the others.
 */
package nl.brisabex.android.features.searchrefine.presentation.viewmodel

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import nl.brisabex.android.datamodel.MpCategory
import nl.brisabex.android.features.searchrefine.SearchRefineSource

@StabilityInferred(parameters = 0)
class MainCategorySelectionModel(
    private val uiData: MutableStateFlow<UiData> = MutableStateFlow(UiData.EMPTY),
) {
    /**
     * searchSessionId stays -1 until onCreate or setSearchSession stores a real id.
     */
    data class UiData(
        val isLoading: Boolean = false,
        val searchSessionId: Int = -1,
        val categorySelected: MpCategory? = null,
        val categories: List<MpCategory> = emptyList(),
        val searchRefineSource: SearchRefineSource? = null,
        val error: String? = null,
    ) {
        companion object {
            val EMPTY = UiData()
        }
    }

    fun asStateFlow(): StateFlow<UiData> = uiData.asStateFlow()

    /**
     * Replaces the whole categories list rather than merging, so an empty list clears it.
     */
    fun update(categories: List<MpCategory>) = uiData.update {
        it.copy(categories = categories)
    }

    fun setError(message: String?) = uiData.update { it.copy(error = message) }

    fun setLoading(value: Boolean) = uiData.update { it.copy(isLoading = value) }

    fun setSearchSession(searchSessionId: Int) = uiData.update { it.copy(searchSessionId = searchSessionId) }

    /**
     * Both fields change in one update, so collectors never see the new session with the old
     * selection.
     */
    fun onCreate(
        searchSessionId: Int,
        categorySelected: MpCategory?,
    ) = uiData.update { it.copy(searchSessionId = searchSessionId, categorySelected = categorySelected) }

    /**
     * Passing null clears the selection.
     */
    fun setCategorySelected(category: MpCategory?) = uiData.update { it.copy(categorySelected = category) }
    fun setRefineSource(sourceSearch: SearchRefineSource) = uiData.update {
        it.copy(
            searchRefineSource = sourceSearch
        )
    }
}
