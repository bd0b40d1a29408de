package nl.brisabex.android.features.syi

import java.io.Serializable

import nl.brisabex.android.features.syi.util.toRecord
import nl.brisabex.android.features.syi.util.toValues

/**
 * Restore the data in the ViewModel after its recreation, and load additional data if needed.
 *
 * Steps:
 * - no saved state: the user info is set from the settings,
 * - draft id from [Syi2ViewModel.InstanceState] or from [Values]: the draft is loaded,
 * - original ad urn in [Values]: the original ad is loaded,
 * - restore-last flag in [Values]: the last SYI data is restored and its form loaded.
 */
internal suspend fun Syi2ViewModel.restoreOnCreate(savedState: Serializable?, values: Values) {
    // User info comes from settings only on a fresh start, so a recreated ViewModel keeps its
    // restored user info.
    if (savedState == null) {
        setUserInfo(this.model, settings)
    }

    val currState = savedState as? Syi2ViewModel.InstanceState

    // A draft id from saved state wins over the one in values.
    val draftId = currState?.draftId ?: values.getLong("horizon.syi.draft.id")
    draftId?.let { loadDraftIfNeeded(it) }

    val originalAdUrn = values.getString("horizon.syi.orig.ad.urn")
    originalAdUrn?.let {
        val originalAdStatus = values.getString("horizon.syi.orig.ad.status")
        loadOriginalAdIfNeeded(originalAdUrn, originalAdStatus)
    }

    val restoreLast = values.getBoolean("horizon.syi.restore.last")
    if (!restoreLast) return

    lastSyiCache.lastSyiData?.toRecord()?.toValues()?.let(model::addValues)
    // Clearing the cache means the last SYI data is restored at most once.
    lastSyiCache.clear()

    // This runs after addValues so that categoryId can come from the restored data.
    model.categoryId?.let { catId -> setCategoryAndLoadForm(catId.toInt(), false, false) }
}
