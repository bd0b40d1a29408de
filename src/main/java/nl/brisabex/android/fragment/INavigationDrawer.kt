/*
 * Contract for a navigation drawer that builds its view, follows activity lifecycle events, and
 * opens, closes or reports its state.
 */
package nl.brisabex.android.fragment

import android.content.res.Configuration
import android.view.View

interface INavigationDrawer {

    fun createDrawerView(view: View?)
    fun onConfigurationChanged(newConfig: Configuration)
    fun onPostCreate()

    fun updateContents()
    fun toggleState()
    fun show()
    fun hide()

    fun isOpened(): Boolean
}
