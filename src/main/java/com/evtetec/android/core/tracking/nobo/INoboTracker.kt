/*
 * Contract for Nobo tracking: setup, foreground changes, advertising ID and pageview events.
 */
package com.evtetec.android.core.tracking.nobo

interface INoboTracker {
    fun setup()
    fun notifyEnterForeground()
    fun notifyExitForeground()
    fun trackAdvertisingId(hashedGaid: String)
    fun trackForPageview(url: String, isLoggedIn: Boolean)
}
