package nl.brisabex.android.features.vip.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import nl.brisabex.android.capi.json.RelevantItemsWrapper
import nl.brisabex.android.features.vip.PageInfo
import nl.brisabex.android.features.vip.VipRepo

/**
 * The suggestions shown under the ad (similar items), loaded once when the screen first observes
 * them; none on a preview or comparison page.
 */
class RelevantSuggestionsUseCase(
    private val pageInfo: PageInfo,
    private val repo: VipRepo,
) {
    val relevantItemsWrappers: LiveData<List<RelevantItemsWrapper>> = liveData {
        if (!pageInfo.isPreview && !pageInfo.isComparison) {
            repo.getSimilarItems(pageInfo.pageLocation)?.let { emit(listOf(it)) }
        }
    }
}
