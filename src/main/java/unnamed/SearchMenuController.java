/*
 * Manages a toolbar options menu with an optional embedded search view. Creating the menu inflates
 * it, wires the search item when the activity has toolbar search or hides the search icon
 * otherwise, then snapshots which items are visible. Expanding the search action hides every item;
 * collapsing re-shows only those in the snapshot, which is retaken on each prepare. Once found,
 * the search view is prefilled with the current search term when opened.
 */
package unnamed;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.evtetec.android.core.ui.activity.HzFragmentActivity;
import com.evtetec.android.core.ui.activity.MenuController;

import java.util.HashSet;

import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.search.SearchController;

public class SearchMenuController implements MenuController {

    @Nullable
    private Menu menu;
    /**
     * Set only when the search item has an action view; stays null otherwise, so setSearchHint
     * does nothing.
     */
    private SearchView searchView;
    /**
     * Ids of items visible at the last snapshot; hiding items does not change it, so a collapse
     * restores the state from before expansion.
     */
    @NonNull
    private HashSet<Integer> visibleMenuItemIds = new HashSet<>();
    /**
     * Created lazily once and reused, so repeated menu creation attaches the same listener
     * instance.
     */
    private MenuItem.OnActionExpandListener searchViewExpandedListener;

    @Override
    public boolean onCreateOptionsMenu(@NonNull MenuInflater inflater, Menu menu,
                                          @NonNull final HzFragmentActivity hzFragmentActivity, int menuId) {
        // Stored before the lookups below, since getSearchMenuItem reads the menu field and
        // returns null while it is unset.
        this.setMenu(menu);

        inflater.inflate(menuId, menu);

        if (hzFragmentActivity.hasSearchInToolbar()) {
            addSearchView(hzFragmentActivity);
        } else {
            setSearchIconVisibility(false);
        }

        // Snapshot taken after the search icon may have been hidden, so a later collapse will not
        // re-show it. Example: items A and B visible, search hidden; the set becomes {A, B}.
        storeMenuItemsVisibility();

        return true;
    }

    private void addSearchView(@NonNull Activity activity) {
        final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = getSearchMenuItem();
        if (searchMenuItem != null) {
            View searchMenuActionView = searchMenuItem.getActionView();
            if (searchMenuActionView != null) {
                final SearchView searchView = searchMenuActionView.findViewById(AppR.id.search_view);
                // On opening, prefills the query with the current search term without submitting
                // it; reads the field, which is assigned below before any click can arrive.
                searchView.setOnSearchClickListener(v -> {
                    String searchTerm = SearchController.getInstance().getCurrentSearchParams().getSearchTerm();
                    this.searchView.setQuery(searchTerm, false);
                });
                searchView.setQueryHint(activity.getString(AppR.string.searchHint));
                // Ties the view to AdSearchResultsActivity's searchable configuration, so
                // submitted queries are sent to that activity.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(activity, AdSearchResultsActivity.class)));
                searchView.setQueryRefinementEnabled(false); // disable query refinements
                searchView.setIconifiedByDefault(false);
                // Removes the default width cap so the view can fill the toolbar.
                searchView.setMaxWidth(Integer.MAX_VALUE);
                this.searchView = searchView;
            }
            // Set even when no action view was found, so expand and collapse still hide and
            // restore the items.
            searchMenuItem.setOnActionExpandListener(getSearchViewExpandedListener());
        }
    }

    @Nullable
    private MenuItem getSearchMenuItem() {
        return getMenu() != null ? getMenu().findItem(AppR.id.menu_search) : null;
    }

    private MenuItem.OnActionExpandListener getSearchViewExpandedListener() {
        if (searchViewExpandedListener == null) {
            searchViewExpandedListener = new MenuItem.OnActionExpandListener() {

                // Restore (set visible true) only previously visible menu items
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    restoreVisibleMenuItems();
                    return true; // true to collapse
                }

                // Set visible false to all the menu items
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    hideMenuItems();
                    return true; // true to expand
                }
            };
        }
        return searchViewExpandedListener;
    }

    private void hideMenuItems() {
        if (menu != null) {
            // Set visible false to all the menu items
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
    }

    private void restoreVisibleMenuItems() {
        if (menu != null) {
            // Restore (set visible true) only previously visible menu items
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Example: snapshot {A}, items A and B hidden by expansion; only A becomes visible
                // again.
                if (visibleMenuItemIds.contains(item.getItemId())) {
                    item.setVisible(true);
                }
            }
        }
    }

    // Store the visibility status of all the menu's items
    private void storeMenuItemsVisibility() {
        // Cleared first so items hidden since the previous snapshot drop out of the set.
        visibleMenuItemIds.clear();
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    visibleMenuItemIds.add(item.getItemId());
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu() {
        // Re-snapshots on every prepare, so visibility changes made after creation are the ones
        // restored on collapse.
        storeMenuItemsVisibility();

        return false;
    }

    @Override
    public void collapseSearchView() {
        MenuItem searchMenuItem = getSearchMenuItem();
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
    }

    @Override
    public void expandSearchView() {
        MenuItem searchMenuItem = getSearchMenuItem();
        if (searchMenuItem != null) {
            searchMenuItem.expandActionView();
        }
    }

    @Override
    public void setSearchIconVisibility(boolean visible) {
        MenuItem searchMenuItem = getSearchMenuItem();
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(visible);
        }
    }

    @Override
    public void setSearchHint(String hint) {
        if (searchView != null) {
            searchView.setQueryHint(hint);
        }
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public void setMenu(Menu menu) {
        this.menu = menu;
    }
}
