/*
 * Builds the intent with no extras that opens SMB bundles, static for Java callers.
 */
package com.evtetec.android.core.navigation.feature.smbbundles

import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsSmbBundles {

    @JvmStatic
    fun openSmbBundles() = HzActionIntent("horizon.action.smbbundles.open")
}
