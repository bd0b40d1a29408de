package com.evtetec.android.feature.syi

import java.io.Serializable
import unnamed.toRecord
import unnamed.toValues

suspend fun Syi2ViewModel.onCreateLoad(
    savedInstanceState: Serializable?,
    intent: AttributeValues,
) {
    // Only on a fresh start, so user info does not overwrite restored values.
    if (savedInstanceState == null) {
        // prepare values with user info
        setUserInfo(model, settings)
    }

    // See if buyerProtection is available
    val available = moduleConfig.isBuyerProtectionEnabled()
    model.buyerProtectionAvailableStatus = available

    // The badge flag is read before it is marked seen, so it counts as new only on this user's
    // first load.
    if (available) {
        if (shouldSetDefaultBuyerProtectionValue) {
            model.buyerProtectionCheckStatus = true
        }

        // Enable new if not shown
        model.buyerProtectionNewStatus = !buyerProtectionSettings.isBuyerProtectionNewBadgeSeen(settings.userId)
        // Mark the badge as seen
        buyerProtectionSettings.setBuyerProtectionNewBadgeSeen(settings.userId)
    }


    // Any other Serializable type counts as no saved state.
    val newData = savedInstanceState as? Syi2ViewModel.InstanceState

    val draftId = newData?.draftId ?: intent.getLong("horizon.syi.draft.id")
    draftId?.let {
        // Use the draft id from the instance state or else from the intent
        loadDraftIfNeeded(it.toLong())
    }

    val originalAdUrn = intent.getString("horizon.syi.orig.ad.urn")
    originalAdUrn?.let {
        // Load the original ad when its urn was passed
        loadOriginalAdIfNeeded(it, intent.getString("horizon.syi.orig.ad.status"))
    }

    val useLastSyi = intent.getBoolean("horizon.syi.restore.last")
    if (useLastSyi) {
        lastSyiCache.lastSyiData?.let { it.toRecord()?.toValues()?.let { model.addValues(it) } }
        // Cleared even when conversion yields nothing, so the last data is used at most once.
        lastSyiCache.clear()

        model.categoryId?.let {
            setCategoryAndLoadForm(it.toInt(), false, false)
        }
    }
}
