/*
 * Contract for a tracker that is set up, told of foreground changes, and given page URLs.
 */
package com.evtetec.android.tracking.nobo

interface INoboTracker {

    fun setup()

    fun notifyExitForeground()

    fun notifyEnterForeground()

    fun trackForPageview(url: String)

    fun trackAdvertisingId()
}
