package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.util.toRecord
import com.evtetec.android.features.syi.util.toValues
import java.io.Serializable

/**
 * A draft id from saved state wins over the intent extra, and the draft loads before the original
 * ad and any last-SYI restore.
 */
suspend fun Syi2ViewModel.loadOnCreate(savedState: Serializable?, intent: Values) {
    // set user info if we don't have saved state
    if (savedState == null) {
        setUserInfo(model, settings)
    }

    // set buyer protection available
    val isBuyerProtectionAvailable = buyerProtectionConfig.isBuyerProtectionAvailable()
    model.setBuyerProtectionAvailableStatus(isBuyerProtectionAvailable)

    // If available, set buyer protection new status and mark the badge as seen
    if (isBuyerProtectionAvailable) {
        // Read the seen flag before marking it, so the badge shows as new only until the first
        // screen open per user.
        model.setBuyerProtectionNewStatus(!buyerProtectionSettings.isBuyerProtectionNewBadgeSeen(settings.userId))
        buyerProtectionSettings.setBuyerProtectionNewBadgeSeen(settings.userId)
    }

    // get draft id from saved state/intent and load draft if needed
    ((savedState as? Syi2ViewModel.InstanceState)?.draftId ?: intent.getLong("horizon.syi.draft.id"))
        ?.let { loadDraftIfNeeded(it.toLong()) }

    // load orig ad if needed
    intent.getString("horizon.syi.orig.ad.urn")?.let { urn ->
        val origAdStatus = intent.getString("horizon.syi.orig.ad.status")
        loadOriginalAdIfNeeded(urn, origAdStatus)
    }

    // restore data from the last SYI cache
    if (intent.getBoolean("horizon.syi.restore.last")) {
        lastSyiCache.lastSyiData
            ?.toRecord()
            ?.toValues()
            ?.let { model.addValues(it) }

        // Cleared even when nothing was restored, so the same cached data is applied at most once.
        lastSyiCache.clear()
        // Reloads the form only if the model now has a category.
        model.categoryId
            ?.let { setCategoryAndLoadForm(it.toInt()) }
    }
}
