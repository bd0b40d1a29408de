package com.evtetec.android.core.ui.activity

import android.view.Menu
import android.view.MenuInflater

/**
 * Menu controller in between the [HzFragmentActivity] and the currently open fragment view.
 */
interface MenuController {
    /**
     * Null until onCreateOptionsMenu has stored the inflated menu.
     */
    var menu: Menu?

    fun setSearchHint(searchHint: String?)
    /**
     * Changes visibility only; the hint and the expand state are set separately.
     */
    fun setSearchIconVisibility(visible: Boolean)

    /**
     * Collapses the search view.
     */
    fun collapseSearchView()

    /**
     * Tell the outside to show the full search view by default.
     */
    fun expandSearchView()

    /**
     * Creates the options menu from [menuResource]. The menu is made available in [menu].
     */
    fun onCreateOptionsMenu(
        inflater: MenuInflater,
        menu: Menu,
        activity: HzFragmentActivity,
        menuResource: Int
    ): Boolean

    /**
     * See [onCreateOptionsMenu].
     */
    fun onPrepareOptionsMenu(): Boolean
}
