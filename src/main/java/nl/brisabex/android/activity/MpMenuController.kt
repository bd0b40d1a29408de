package nl.brisabex.android.activity

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import com.evtetec.android.core.ui.activity.HzFragmentActivity
import com.evtetec.android.core.ui.activity.MenuController
import nl.brisabex.android.R

/**
 * The toolbar menu of the app's screens: the search item with its search field.
 */
class MpMenuController : MenuController {

    override var menu: Menu? = null

    private var searchHint: String? = null
    private var isSearchIconVisible = true

    private val searchItem: MenuItem?
        get() = menu?.findItem(R.id.menu_search)

    private val searchView: SearchView?
        get() = searchItem?.actionView?.findViewById(R.id.search_view)

    override fun setSearchHint(searchHint: String?) {
        this.searchHint = searchHint
        searchView?.queryHint = searchHint
    }

    override fun setSearchIconVisibility(visible: Boolean) {
        isSearchIconVisible = visible
        searchItem?.isVisible = visible
    }

    override fun collapseSearchView() {
        searchItem?.collapseActionView()
    }

    override fun expandSearchView() {
        searchItem?.expandActionView()
    }

    override fun onCreateOptionsMenu(
        inflater: MenuInflater,
        menu: Menu,
        activity: HzFragmentActivity,
        menuResource: Int,
    ): Boolean {
        // A screen without a menu of its own shows none.
        if (menuResource == 0) {
            return false
        }
        inflater.inflate(menuResource, menu)
        this.menu = menu
        searchHint?.let { searchView?.queryHint = it }
        return true
    }

    override fun onPrepareOptionsMenu(): Boolean {
        searchItem?.isVisible = isSearchIconVisible
        return true
    }
}
