package com.evtetec.android.core.navigation

import android.content.Intent

object NavigationActionRedirect {
    /**
     * Returns an [HzActionIntent] that opens the given [uri] through the internal redirect.
     *
     * @param uri url that opens when redirect.
     * @return [Intent] with the view action. Can be started as an activity.
     */
    fun openInternalRedirect(uri: String): Intent {
        // setAction is called last, so the action ends as ACTION_VIEW whatever the constructor
        // argument sets. SINGLE_TOP reuses an instance already on top.
        return HzActionIntent("horizon.action.internalredirect.open")
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("redirectUri", uri)
            .setAction(Intent.ACTION_VIEW)
    }
}
