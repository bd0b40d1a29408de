package com.evtetec.android.core.navigation.feature.debug

import com.evtetec.android.core.navigation.HzActionIntent

/**
 * Entry points for debug menu.
 */
object NavigationActionsDebug {
    /**
     * The debug menu opens on this action alone, with no extras.
     */
    private const val DEBUG_ACTION = "horizon.action.debug.open"

    /**
     * Open debug menu.
     */
    @JvmStatic
    fun openDebugMenu() = HzActionIntent(DEBUG_ACTION)
}
