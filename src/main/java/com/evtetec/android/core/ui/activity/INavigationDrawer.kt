/*
 * Contract for drawers: show, hide and toggle with an isOpened state, content refresh, view
 * creation, and forwarding of post-create and configuration changes.
 */
package com.evtetec.android.core.ui.activity

import android.content.res.Configuration
import android.view.View

/**
 * Common interface for all types of navigation drawers.
 */
interface INavigationDrawer {
    fun show()
    fun hide()

    fun updateContents()

    fun createDrawerView(supportRightArrows: View?)

    fun onPostCreate()
    fun onConfigurationChanged(newConfig: Configuration)

    val isOpened: Boolean
    fun toggleState()
}
