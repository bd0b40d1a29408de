/*
 * Generic list page: a RecyclerView fed by a subclass adapter, multi-select deletion through an
 * action mode, an options menu with refresh and delete, and a filter and sort bar when the adapter
 * is a PartialAdsListAdapter. Action mode starts from a long press on a deletable item or from the
 * delete menu item. Taps then toggle selection, the mode closes when nothing is selected, and the
 * action-bar delete passes the selected positions to deleteItems. Pull-to-refresh is off during
 * action mode and restored afterwards. updateView reloads the items, rebuilds the filter bar and
 * menu, then runs the base update.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.adapter.PartialAdsListAdapter;
import nl.brisabex.android.utils.KeyboardUtils;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public abstract class MyMpListFragment<T> extends MyMpBaseFragment implements ActionMode.Callback, RecyclerViewItemClickListener<T> {

    /**
     * The filter bar is shown only when the item count is above this, so at least two items are
     * needed.
     */
    private static final int MIN_ITEMS_FOR_FILTERING = 1;
    protected MyMpItemsAdapter<T> adapter;
    protected RecyclerView recyclerView;
    /**
     * Set in onCreateActionMode and onPrepareActionMode and cleared in onDestroyActionMode;
     * updateActionModeTitle dereferences it without a check.
     */
    private ActionMode actionMode;
    private Menu menu;
    private PopupMenu popupMenu;
    /**
     * Kept so that the next updateFilteringView run can detach the old watcher before attaching a
     * new one, leaving the input with one watcher from this fragment.
     */
    private TextWatcher filterWatcher;

    /**
     * Long clicks are switched off while selecting, and a position of -1, passed by the menu
     * delete, starts the mode with nothing preselected.
     */
    private void startActionMode(int position) {
        this.recyclerView.setLongClickable(false);
        ((MyMpActivity) getActivity()).startSupportActionMode(this);
        // For example, a call with -1 fails this check, so no item is toggled and the title comes
        // only from onPrepareActionMode.
        if (position >= 0 && position < adapter.getItemCount()) {
            this.adapter.toggleSelection(position);
            updateActionModeTitle();
        }
        enablePullToRefresh(false);
    }

    private void updateActionModeTitle() {
        int selectedCount = adapter.getSelectedItemCount();
        // The count is both the plural quantity and the format argument, so 3 picks the plural
        // form and inserts 3.
        actionMode.setTitle(getResources().getQuantityString(R.plurals.actionModeItemCountFormat, selectedCount, selectedCount));
    }

    /**
     * The menu is null until onCreateOptionsMenu has run, and in that case nothing happens here.
     */
    private void updateMenuItems() {
        if (menu != null) {
            MenuItem refreshItem = menu.findItem(R.id.refresh);
            MenuItem deleteItem = menu.findItem(R.id.delete);
            if (refreshItem != null) {
                refreshItem.setVisible(isRefreshPossible());
            }
            if (deleteItem != null) {
                deleteItem.setVisible(isDeletePossible());
            }
        }

    }

    protected abstract MyMpItemsAdapter<T> createAdapter();

    protected abstract void deleteItems(List<Integer> positions);

    protected abstract String getGaFragmentTag();

    /**
     * A null name gives DEFAULT, and a name that matches no SortOrder constant makes valueOf throw
     * IllegalArgumentException, which also ends in DEFAULT.
     */
    public PartialAdsListAdapter.SortOrder getCurrentSorting() {
        try {
            String latestSortingName = getLatestSortingName();
            if (latestSortingName == null) {
                return PartialAdsListAdapter.SortOrder.DEFAULT;
            }
            return PartialAdsListAdapter.SortOrder.valueOf(latestSortingName);
        } catch (IllegalArgumentException e) {
            // invalid sorting name, return default sorting
        }
        return PartialAdsListAdapter.SortOrder.DEFAULT;
    }

    /**
     * The base stores nothing, so this returns null and sorting stays DEFAULT unless a subclass
     * overrides both accessors.
     */
    public String getLatestSortingName() {
        return null;
    }

    protected abstract List<T> getItems();

    protected abstract void handleItemClicked(T item, int clickedPosition, View view);

    protected void initSortMenu(Menu menu) {
    }

    @Override
    public boolean isDeletePossible() {
        // Delete is offered only when the adapter reports at least one real item.
        return adapter.realItemCount() > 0;
    }

    /**
     * All items are deletable by default; a refusal blocks a long press from starting action mode
     * and shows a toast when the item is tapped in action mode.
     */
    protected boolean isItemDeletable(int position) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                // Only delete is handled, and any other action item returns false.
                List<Integer> selectedIds = adapter.getSelectedItemPositions();
                deleteItems(selectedIds);
                return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before updateFilteringView runs, because that method tests its
        // type and count.
        this.recyclerView = (RecyclerView) findViewById(R.id.myMpItems);
        recyclerView.setLayoutManager(getLayoutManager());
        this.adapter = createAdapter();
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLongClickable(true);
        updateFilteringView();
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.mymp_action_menu, menu);
        this.actionMode = mode;
        // Clears any selection left over from an earlier action mode.
        this.adapter.clearSelection();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.my_mp_menu, menu);
        this.menu = menu;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        enablePullToRefresh(isRefreshPossible());
        // The adapter leaves selection mode and long clicks are allowed again, so a long press can
        // start a new mode.
        this.adapter.finishActionMode();
        this.recyclerView.setLongClickable(true);
        this.actionMode = null;
        enablePullToRefresh(isRefreshPossible());
    }

    @Override
    public void onItemClick(T item, int position, boolean isInActionMode, View view) {
        if (isInActionMode) {
            if (isItemDeletable(position)) {
                this.adapter.toggleSelection(position);
            } else {
                Toast.makeText(getActivity(), R.string.myMpAdCannotBeDeleted, Toast.LENGTH_SHORT).show();
            }

            // Deselecting the last item brings the count to 0 and closes the mode through the
            // activity, as does tapping a non-deletable item while nothing is selected.
            if (this.adapter.getSelectedItemCount() == 0) {
                // Finish/Close the action mode when no ads are selected
                ((MyMpActivity) getActivity()).finishActionMode();
            } else {
                updateActionModeTitle();
            }
        } else {
            handleItemClicked(item, position, view);
        }
    }

    @Override
    public void onItemLongClick(T item, int position) {
        if (isItemDeletable(position)) {
            startActionMode(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.refresh:
                refresh();
                break;
            case R.id.delete:
                // Starts without a preselected item, so the user picks items by tapping.
                startActionMode(-1);
                break;
        }
        // Both handled cases fall through, so the result always comes from the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.popupMenu != null) {
            // Closes the sort popup if one was opened, so it does not stay open after the fragment
            // pauses.
            this.popupMenu.dismiss();
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Start the adapter's action mode without selecting an item
        adapter.startActionMode(-1);
        this.actionMode = mode;
        updateActionModeTitle();
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateMenuItems();
    }

    public void setLatestSortingName(String sorting) {
    }

    protected void updateFilteringView() {
        // Uses getItemCount; for example, 1 item fails 1 > 1 and hides the bar, while 2 items show
        // it.
        boolean showFiltering = this.adapter instanceof PartialAdsListAdapter && this.adapter.getItemCount() > MIN_ITEMS_FOR_FILTERING;
        View filtering = findViewById(R.id.adsFiltering);
        if (filtering != null) {
            filtering.setVisibility(showFiltering ? View.VISIBLE : View.GONE);

            final EditText filterInput = (EditText) filtering.findViewById(R.id.filterInput);
            // Needed because this method runs on every updateView; without it each call would add
            // another watcher that filters again.
            filterInput.removeTextChangedListener(filterWatcher);
            filterWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit applies a title-contains filter, passing the fragment tag, and
                    // then redraws the list.
                    if (adapter != null && adapter instanceof PartialAdsListAdapter) {
                        PartialAdsListAdapter partialAdsListAdapter = (PartialAdsListAdapter) adapter;
                        partialAdsListAdapter.setFilterOnTitleContains(s.toString(),getGaFragmentTag());
                        partialAdsListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
            filterInput.addTextChangedListener(filterWatcher);
            filterInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only hides the keyboard; returning false leaves the editor's
                    // default handling in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        KeyboardUtils.hideSoftKeyboard(getActivity(), true);
                    }
                    return false;
                }
            });
            filtering.findViewById(R.id.filterClear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires the watcher, which resets the filter to the empty
                    // string.
                    filterInput.setText("");
                }
            });
            filtering.findViewById(R.id.sortButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new popup is built on each tap and kept in the field so that onPause can
                    // dismiss it.
                    popupMenu = new PopupMenu(getActivity(), v);
                    popupMenu.getMenuInflater().inflate(R.menu.my_mp_sort, popupMenu.getMenu());
                    initSortMenu(popupMenu.getMenu());
                    setCheckedState(popupMenu.getMenu());
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            PartialAdsListAdapter.SortOrder[] sortValues = PartialAdsListAdapter.SortOrder.values();
                            for (PartialAdsListAdapter.SortOrder order : sortValues) {
                                // The clicked item is matched against each SortOrder's menuId. The
                                // order is persisted and tracked only when setSorting returns
                                // true, but a match is reported as handled either way.
                                if (item.getItemId() == order.menuId) {
                                    // set new sorting name
                                    if (((PartialAdsListAdapter) adapter).setSorting(order)) {
                                        setLatestSortingName(order.name());
                                        MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, "Sorting", getGaFragmentTag() + "_" + order.name());
                                    }
                                    return true;
                                }
                            }
                            // No SortOrder matched, so the popup reference is dropped and the
                            // click is reported as unhandled.
                            popupMenu = null;
                            return false;
                        }
                    });
                }

                private void setCheckedState(Menu menu) {
                    // The popup menu must contain the current order's menuId, because findItem's
                    // result is used without a check.
                    MenuItem itemToCheck = menu.findItem(getCurrentSorting().menuId);
                    itemToCheck.setChecked(true);
                }
            });
            if (this.adapter instanceof PartialAdsListAdapter) {
                PartialAdsListAdapter partialAdsListAdapter = (PartialAdsListAdapter) this.adapter;
                // The persisted sort order is applied again each time the bar is rebuilt.
                partialAdsListAdapter.setSorting(getCurrentSorting());
            }
        }


    }

    @Override
    protected final void updateView() {
        if (this.adapter != null) {
            this.adapter.setItems(getItems());
        }
        updateFilteringView();
        updateMenuItems();
        super.updateView();
    }
}
