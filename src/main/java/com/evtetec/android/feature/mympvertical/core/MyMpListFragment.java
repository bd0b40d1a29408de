/*
 * Abstract base fragment that shows a list of items in a RecyclerView, with an optional title
 * filter and sort popup, refresh and delete entries in the options menu, and a contextual action
 * mode for selecting items to delete. Subclasses supply the adapter, the items, the deletion, the
 * click handling and the analytics tag. onActivityCreated builds the list and adapter, then each
 * updateView pushes getItems into the adapter before refreshing the filter row and menu
 * visibility. A delete menu tap or a long click starts action mode through the host activity, the
 * callbacks keep the actionMode field that the title update reads, and the mode finishes once no
 * item is selected. The chosen sort order is read and stored through the overridable
 * getLatestSortingName and setLatestSortingName pair.
 */
package com.evtetec.android.feature.mympvertical.core;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.feature.mympvertical.Resources2;
import com.evtetec.android.feature.mympvertical.core.PartialAdsListAdapter.SortOrder;

import java.util.List;

import org.koin.java.KoinJavaComponent;

import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.fragment.RecyclerViewItemClickListener;
import unnamed.ActionModeHost;
import com.evtetec.android.core.utils.KeyboardUtils;
import nl.brisabex.android.location.LocationProvider;
import unnamed.MyMpSettings;
import unnamed.ResourceIds;
import androidx.appcompat.view.ActionMode;

public abstract class MyMpListFragment<T> extends MyMpRefreshableFragment implements ActionMode.Callback, RecyclerViewItemClickListener<T> {
    /**
     * The filter row appears only when the item count is greater than this, so one item hides it
     * and two show it.
     */
    private static final int MIN_ITEMS_FOR_FILTERING = 1;
    private final LocationProvider locationProvider = KoinJavaComponent.get(LocationProvider.class);
    protected final HzUserSettings userSettings = KoinJavaComponent.get(HzUserSettings.class);
    protected final MyMpSettings myMpSettings = KoinJavaComponent.get(MyMpSettings.class);
    /**
     * Null until onActivityCreated, which is why updateView and the text watcher check it.
     */
    protected MyMpItemsAdapter<T> adapter;
    protected RecyclerView recyclerView;
    /**
     * Holds the latest sort popup so onPause can dismiss it.
     */
    private PopupMenu popupMenu;
    /**
     * Set by onCreateActionMode and onPrepareActionMode and cleared by onDestroyActionMode;
     * updateActionModeTitle dereferences it, so the title may only be updated while a mode is
     * active.
     */
    private ActionMode actionMode;
    /**
     * Captured in onCreateOptionsMenu; while it is null, updateMenuItems does nothing.
     */
    private Menu menu;

    private final TextWatcher filterTestWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Only a PartialAdsListAdapter can filter, so typing has no effect with any other
            // adapter.
            if (adapter != null && adapter instanceof PartialAdsListAdapter) {
                PartialAdsListAdapter partialAdsListAdapter = (PartialAdsListAdapter) adapter;
                partialAdsListAdapter.setFilterOnTitleContains(editable.toString(), getGaFragmentTag());
                partialAdsListAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Returning false leaves the default editor action handling in place after the keyboard is
     * hidden.
     */
    private final TextView.OnEditorActionListener filterActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Hide the keyboard when the search action is triggered.
            KeyboardUtils.hideSoftKeyboard(getActivity(), true);
        }
        return false;
    };

    protected abstract MyMpItemsAdapter<T> createAdapter();

    protected abstract List<T> getItems();

    protected abstract void deleteItems(final List<Integer> selectedPositions);

    protected abstract void handleItemClicked(T item, int position, View view);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(Resources2.id.myMpItems);
        recyclerView.setLayoutManager(getLayoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLongClickable(true);

        // Runs after the adapter is set so filteringAvailable counts that adapter's items.
        updateFilteringView();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(Resources2.menu.my_mp_menu, menu);
        this.menu = menu;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        updateMenuItems();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int i = item.getItemId();
        // Passing -1 starts action mode with no item preselected.
        if (i == Resources2.id.delete) {
            startActionMode(-1);
        } else if (i == Resources2.id.refresh) {
            refresh();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    @Override
    protected final void updateView() {
        if (adapter != null) {
            adapter.setItems(getItems());
        }
        updateFilteringView();
        updateMenuItems();

        super.updateView();
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(Resources2.menu.delete_action_menu, menu);
        actionMode = mode;
        // Drops any selection left from an earlier mode.
        adapter.clearSelection();

        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        adapter.startActionMode(-1);
        actionMode = mode;
        updateActionModeTitle();

        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        if (item.getItemId() == Resources2.id.delete) {
            deleteItems(adapter.getSelectedItemPositions());
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        // Restores pull-to-refresh, which startActionMode switched off.
        enablePullToRefresh(isRefreshPossible());
        adapter.finishActionMode();
        recyclerView.setLongClickable(true);
        actionMode = null;
        enablePullToRefresh(isRefreshPossible());
    }

    /**
     * Shows or hides the filter row, rebinds its listeners and reapplies the stored sort order; it
     * runs on every updateView.
     */
    protected void updateFilteringView() {
        boolean filteringVisible = filteringAvailable();

        View filteringParent = findViewById(Resources2.id.adsFiltering);
        if (null == filteringParent) {
            // Sorting is not available here
            return;
        }

        filteringParent.setVisibility(filteringVisible ? View.VISIBLE : View.GONE);

        EditText filterInput = (EditText) filteringParent.findViewById(Resources2.id.filterInput);
        // Removing before adding keeps one registration of the watcher despite repeated calls.
        filterInput.removeTextChangedListener(filterTestWatcher);
        filterInput.addTextChangedListener(filterTestWatcher);
        filterInput.setOnEditorActionListener(filterActionListener);

        View filterClear = filteringParent.findViewById(Resources2.id.filterClear);
        // Setting empty text fires the watcher, which reapplies the filter with no text.
        filterClear.setOnClickListener(view -> filterInput.setText(""));

        View sortButton = filteringParent.findViewById(Resources2.id.sortButton);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A new popup is built on each tap and kept in the field for onPause.
                popupMenu = new PopupMenu(getActivity(), view);
                popupMenu.getMenuInflater().inflate(Resources2.menu.my_mp_sort, popupMenu.getMenu());
                initSortMenu(popupMenu.getMenu());
                setCheckedState(popupMenu.getMenu());
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(final MenuItem item) {
                        // Finds the SortOrder whose menuId equals the tapped item's id.
                        SortOrder[] orders = SortOrder.values();
                        for (SortOrder order : orders) {
                            if (item.getItemId() == order.menuId) {
                                // The sort button is reachable only when the row is visible, which
                                // filteringAvailable allows only for a PartialAdsListAdapter; the
                                // order is stored and tracked only when setSorting returns true.
                                boolean itemSelected = ((PartialAdsListAdapter) adapter).setSorting(locationProvider, order);
                                if (itemSelected) {
                                    // The enum name is stored so getCurrentSorting can turn it
                                    // back with valueOf.
                                    setLatestSortingName(order.name());
                                    MyMpListFragment.this.analyticsTracker.sendEvent(GAEventCategory.MYMP, "Sorting",
                                            getGaFragmentTag() + "_" + order.name());
                                }
                                return true;
                            }
                        }
                        popupMenu = null;
                        return false;
                    }
                });
            }

            private void setCheckedState(final Menu menu) {
                // Checks the item for the current order; its menuId is looked up in the inflated
                // sort menu.
                MenuItem item = menu.findItem(getCurrentSorting().menuId);
                item.setChecked(true);
            }
        });

        if (adapter instanceof PartialAdsListAdapter) {
            PartialAdsListAdapter partialAdsListAdapter = (PartialAdsListAdapter) adapter;
            // Reapplies the saved order on each view update.
            partialAdsListAdapter.setSorting(locationProvider, getCurrentSorting());
        }
    }

    /**
     * Called after the sort menu is inflated and before the current order is checked.
     */
    protected void initSortMenu(final Menu menu) {
        // Empty by default; subclasses may adjust the sort menu.
    }

    /**
     * A null name gives DEFAULT, and a name that matches no constant makes valueOf throw, which
     * also gives DEFAULT.
     */
    public SortOrder getCurrentSorting() {
        try {
            String sortOrderString = getLatestSortingName();
            if (sortOrderString == null) {
                return SortOrder.DEFAULT;
            }
            return SortOrder.valueOf(sortOrderString);
        } catch (IllegalArgumentException e) {
            return SortOrder.DEFAULT;
        }
    }

    public void setLatestSortingName(final String name) {
        // No persistence method by default.
    }

    /**
     * Returns null, so getCurrentSorting gives DEFAULT unless a subclass overrides this.
     */
    public String getLatestSortingName() {
        return null;
    }

    protected abstract String getGaFragmentTag();

    private boolean filteringAvailable() {
        // For example, a PartialAdsListAdapter with 1 item gives 1 > 1, which is false, so the row
        // is hidden; with 2 items it shows.
        boolean filteringVisible = adapter instanceof PartialAdsListAdapter;
        if (filteringVisible) {
            int itemCount = adapter.getItemCount();
            filteringVisible = itemCount > MIN_ITEMS_FOR_FILTERING;
        }
        return filteringVisible;
    }

    private void startActionMode(final int startPosition) {
        // Long clicks are switched off for the length of the mode; the host activity must
        // implement ActionModeHost.
        recyclerView.setLongClickable(false);
        ((ActionModeHost) getActivity()).startActionMode(this);

        // Only preselect the position if it is still within the adapter's range.
        if (startPosition >= 0 && startPosition < adapter.getItemCount()) {
            adapter.toggleSelection(startPosition);
            updateActionModeTitle();
        }
        // Pull-to-refresh stays off while items are being selected.
        enablePullToRefresh(false);
    }

    private void updateActionModeTitle() {
        int selectedItemCount = adapter.getSelectedItemCount();
        // The count is passed twice, once to pick the plural form and once as the format argument,
        // so 3 selected items give the form for 3 filled with 3.
        actionMode.setTitle(getResources().getQuantityString(ResourceIds.PluralIds.actionModeItemCountFormat, selectedItemCount, selectedItemCount));
    }

    @Override
    public void onItemClick(final T item, final int position, final boolean actionMode, final View view) {
        if (actionMode) {
            // An item that cannot be deleted is not toggled, and a toast explains why.
            if (isItemDeletable(position)) {
                adapter.toggleSelection(position);
            } else {
                Toast.makeText(getActivity(), ResourceIds.StringIds.myMpAdCannotBeDeleted, Toast.LENGTH_SHORT).show();
            }
            // Deselecting the last item closes the mode, as does tapping a non-deletable item
            // while nothing is selected.
            if (adapter.getSelectedItemCount() == 0) {
                ((ActionModeHost) requireActivity()).finishActionMode();
            } else {
                updateActionModeTitle();
            }
        } else {
            handleItemClicked(item, position, view);
        }
    }

    @Override
    public void onItemLongClick(final T item, final int position) {
        // A long click on a non-deletable item does nothing.
        if (isItemDeletable(position)) {
            startActionMode(position);
        }
    }

    @Override
    public boolean isDeletePossible() {
        return adapter.realItemCount() > 0;
    }

    /**
     * By default every position is deletable; an override affects both tap selection and
     * long-click start.
     */
    protected boolean isItemDeletable(final int position) {
        return true;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * The refresh and delete entries follow isRefreshPossible and isDeletePossible, and each is
     * checked for null before use.
     */
    private void updateMenuItems() {
        if (null != menu) {
            final MenuItem refreshItem = menu.findItem(Resources2.id.refresh);
            final MenuItem deleteItem = menu.findItem(Resources2.id.delete);

            if (null != refreshItem) {
                refreshItem.setVisible(isRefreshPossible());
            }

            if (null != deleteItem) {
                deleteItem.setVisible(isDeletePossible());
            }
        }
    }
}
