/*
 * Shows the user's saved addresses in a list. Tapping a row shares that address and closes the
 * screen; a long press or the edit menu item starts a contextual action mode in which rows are
 * toggled and then deleted. A presenter created in onActivityCreated loads the list and hands it
 * to showAddresses, which builds the adapter. showAddresses must have run before action mode
 * starts, since the action-mode callbacks call into the adapter. The fragment and its adapter
 * share the actionMode field, the isInDeleteMode flag and the adapter's selection map, and
 * deletion updates both the adapter's list and the address repository.
 */
package nl.brisabex.android.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyAddressListActivity;
import nl.brisabex.android.chat.MessagingAttachmentContract;
import nl.brisabex.android.chat.MessagingAttachmentPresenter;
import nl.brisabex.android.chat.MyLocationActivity;
import nl.brisabex.android.datamodel.UserAddress;
import nl.brisabex.android.event.chat.AddressAddedEvent;
import nl.brisabex.android.event.chat.AddressSharedEvent;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class MyAddressListFragment extends MpFragment implements ActionMode.Callback,
        MessagingAttachmentContract.AddressContract.View {
    public static final String TAG = MyAddressListFragment.class.getSimpleName();

    /**
     * Analytics labels sent with the SHARE_ADDRESS action: list opened, saved address shared and
     * addresses deleted.
     */
    private static final String ADDRESS_LIST_LAUNCHED = "AddressListLaunched";
    private static final String SAVED_ADDRESS_SHARED = "SavedAddressShared";
    private static final String ADDRESS_DELETED = "AddressDeleted";

    private MyAddressListAdapter adapter;
    private RecyclerView recyclerView;
    private ActionMode actionMode;
    /**
     * Sentinel passed to startActionMode when no row should be pre-selected, as from the edit menu
     * item.
     */
    private static final int NO_ITEM_SELECTED = -1;
    /**
     * True from onPrepareActionMode until onDestroyActionMode; while set, row taps toggle
     * selection instead of sharing the address.
     */
    private boolean isInDeleteMode = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and the edit item appears.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.my_address_list, container, false);
        View addAddressFab = view.findViewById(R.id.fab);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewAddresses);
        addAddressFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAddNewAddressActivity();
            }
        });

        view.findViewById(R.id.addAddressButtonLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchAddNewAddressActivity();
            }
        });

        TextView myAddressHelp = (TextView) view.findViewById(R.id.myAddressHelp);
        if (myAddressHelp != null) {
            myAddressHelp.setText(getResources().getString(R.string.noAddressHelp));
        }

        TextView myAddressHelpExplanation = (TextView) view.findViewById(R.id.myAddressHelpExplanation);
        if (myAddressHelpExplanation != null) {
            myAddressHelpExplanation.setText(getResources().getString(R.string.addAddressHelpExplanation));
        }

        // A null bundle means first creation, so the launch is tracked once and not again when the
        // fragment is recreated from saved state.
        if (savedInstanceState == null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                    GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(), ADDRESS_LIST_LAUNCHED);
        }

        // Because the instance is retained, a mode started before the view was recreated may still
        // be held; finishing it runs onDestroyActionMode, which resets the flag and clears the
        // selections.
        if (actionMode != null) {
            actionMode.finish();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance and its fields, including adapter and actionMode, across
        // configuration changes.
        setRetainInstance(true);
        // The presenter is given this fragment as its view, so it reports back through the
        // contract methods showAddresses, showProgress and dismissProgress; it is not kept in a
        // field.
        MessagingAttachmentPresenter presenter = new MessagingAttachmentPresenter(this,
                MpApplication.getInstance().getDataModelProvider().getAddressRepository());
        presenter.loadAddressList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Edit is hidden while the empty-state view shows, so action mode cannot be started with
        // no rows; super is only called when the menu holds the edit item.
        if (menu != null && menu.findItem(R.id.edit) != null) {
            if (isNoAddressViewVisible()) {
                menu.findItem(R.id.edit).setVisible(false);
            } else {
                menu.findItem(R.id.edit).setVisible(true);
            }
            super.onPrepareOptionsMenu(menu);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                // Starts selection with nothing pre-selected, so the title is not set until the
                // first row is toggled.
                startActionMode(NO_ITEM_SELECTED);
                break;
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The event is posted sticky, so the bus keeps it after this screen finishes; finishSelf then
     * closes the activity.
     */
    private void sendAddressResultBack(UserAddress addressToShare) {
        AddressSharedEvent event = new AddressSharedEvent().setAddressToShare(addressToShare);
        EventBus.getDefault().postSticky(event);
        finishSelf();
    }


    @Override
    public void showAddresses(List<UserAddress> addressList) {
        if (getActivity() != null) {
            if (addressList == null || addressList.size() == 0) {
                showNoAddressView(true);
            } else {
                showNoAddressView(false);
                adapter = new MyAddressListAdapter(addressList);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
            }
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showProgress() {
        // Does nothing if the view is not created yet or the layout has no progress bar;
        // dismissProgress below follows the same rule.
        if (getView() != null && getView().findViewById(R.id.progressBar) != null) {
            getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgress() {
        if (getView() != null && getView().findViewById(R.id.progressBar) != null) {
            getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    //----------------------------------------------------------------------------------------------
    // ACTION MODE CALLBACKS
    //----------------------------------------------------------------------------------------------

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        //Inflate the menu for the CAB
        MenuInflater inflater = mode.getMenuInflater();
        // Stores the mode before anything else, because toggleSelection later sets its title
        // through this field.
        inflater.inflate(R.menu.delete_action_menu, menu);
        actionMode = mode; // set current action mode
        // Resets the count and puts a false entry for every position 0 to n-1;
        // setActionModeBackground depends on those keys.
        adapter.initializeSelections();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The add button is hidden so no new address can be started while rows are selected.
        isInDeleteMode = true;
        actionMode = mode; // set current action mode
        if (getView() != null && getView().findViewById(R.id.fab) != null) {
            getView().findViewById(R.id.fab).setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Resets the delete-mode state. clearSelections empties the map, so the redraw gives every
        // row its default background. If deletion emptied the list, the empty view is shown.
        isInDeleteMode = false;
        actionMode = null;
        adapter.clearSelections();
        if (getView() != null && getView().findViewById(R.id.fab) != null) {
            getView().findViewById(R.id.fab).setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) { showNoAddressView(true); }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        boolean clicked = false;
        switch (menuItem.getItemId()) {
            case R.id.delete:
                MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                        GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(), ADDRESS_DELETED);
                // Returns the live map, so deleteItems must read it before actionMode.finish
                // triggers onDestroyActionMode, which clears it.
                SparseBooleanArray selectedItems = adapter.getSelectedItems();
                deleteItems(selectedItems);
                adapter.notifyDataSetChanged();
                // finish runs onDestroyActionMode, which already sets actionMode to null; the
                // assignment after it repeats that.
                actionMode.finish();
                actionMode = null;
                clicked = true;
                break;
        }
        return clicked;
    }

    /**
     * Requires the activity to be a MyAddressListActivity. The pre-selection runs after the mode
     * starts because addItemInDeleteMode uses actionMode. A position outside the list, or the
     * sentinel, selects nothing. For example, a long press on row 2 of 5 toggles position 2 to
     * true, the count becomes 1 and the title is set from the plural resource.
     */
    private void startActionMode(int itemClickedId) {
        if (getActivity() != null) {
            ((MyAddressListActivity) getActivity()).startSupportActionMode(this);
            if (itemClickedId != NO_ITEM_SELECTED && itemClickedId < adapter.getItemCount()) {
                adapter.addItemInDeleteMode(itemClickedId);
            }
        }
    }

    /**
     * Collects the ids of all positions marked true before removing anything, because removing by
     * position would shift later rows. Example: ids [10, 11, 12, 13] with positions 1 and 3
     * selected give [11, 13]; after 11 is removed, 13 moves to index 2 but is still found by id.
     * The repository is then asked to remove the same ids. An empty selection, or one with only
     * false entries, changes nothing.
     */
    private void deleteItems(SparseBooleanArray selectedItems) {
        if (selectedItems.size() != 0) {
            ArrayList<Long> selectedItemsIds = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.valueAt(i)) {
                    selectedItemsIds.add(adapter.getItemId(selectedItems.keyAt(i)));
                }
            }

            if (selectedItemsIds.size() != 0) {
                for (long itemId : selectedItemsIds) {
                    adapter.removeData(itemId);
                }

                Long[] addressIds = selectedItemsIds.toArray(new Long[selectedItemsIds.size()]);
                MpApplication.getInstance().getDataModelProvider().getAddressRepository().removeAddressList(addressIds);
            }
        }
    }

    /**
     * Keeps the list it was given, not a copy, so removeData changes the list the fragment passed
     * in. selectedItems maps a row position to its flag, and selectedItemCount counts the true
     * entries; toggleSelection keeps the two in step.
     */
    class MyAddressListAdapter extends RecyclerView.Adapter<MyAddressListAdapter.ViewHolder> {
        private List<UserAddress> addressList;
        private SparseBooleanArray selectedItems;
        private int selectedItemCount = 0;

        MyAddressListAdapter(List<UserAddress> addressList) {
            this.addressList = addressList;
            selectedItems = new SparseBooleanArray();
            selectedItemCount = 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_address_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.setData(addressList.get(position));
            holder.setActionModeBackground();
            // The last row hides its divider; with 3 items, position 2 gets INVISIBLE, which keeps
            // the divider's space in the layout.
            if (position == getItemCount()-1) {
                holder.showItemDivider(false);
            } else {
                holder.showItemDivider(true);
            }
        }

        @Override
        public long getItemId(int position) {
            // Falls back to RecyclerView's default, NO_ID, when the entry is null.
            if (addressList != null && addressList.get(position) != null) {
                return addressList.get(position).getId();
            }
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return addressList.size();
        }

        /**
         * Removes only the first address with that id and does not notify; callers call
         * notifyDataSetChanged afterwards.
         */
        void removeData(long addressId) {
            for (int i=0; i < addressList.size(); i++) {
                if (addressList.get(i).getId() == addressId) {
                    addressList.remove(i);
                    break;
                }
            }
        }

        /**
         * Toggles the row and redraws it. When the count drops to zero the mode is finished, for
         * example when the only selected row is tapped again, which ends delete mode.
         */
        void addItemInDeleteMode(int position) {
            toggleSelection(position);
            notifyItemChanged(position);
            if (selectedItemCount <= 0) {
                actionMode.finish();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnLongClickListener {
            TextView addressLine1;
            TextView addressLine2;
            UserAddress address;
            View itemDivider;

            ViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                addressLine1 = (TextView) itemView.findViewById(R.id.addressLine1);
                addressLine2 = (TextView) itemView.findViewById(R.id.addressLine2);
                itemDivider = itemView.findViewById(R.id.address_item_divider);
            }

            void setData(UserAddress addressInfo) {
                address = addressInfo;
                ArrayList<String> addressLines = getAddressLines(address);
                addressLine1.setText(addressLines.get(0));
                addressLine2.setText(addressLines.get(1));
            }

            void setActionModeBackground() {
                // valueAt takes an index into the map, not a key. Because initializeSelections
                // adds keys 0 to n-1 in order, index i holds row i's flag. Outside action mode the
                // map is empty, so the default background is used.
                if (selectedItems.size() > 0 && selectedItems.valueAt(getAdapterPosition())) {
                    itemView.setBackgroundColor(
                            getContext().getResources().getColor(R.color.snippetShadowGrey));
                } else {
                    // Resolves the theme's selectableItemBackground to a resource id and then
                    // recycles the TypedArray, as its contract requires.
                    int[] attrs = new int[]{R.attr.selectableItemBackground};
                    TypedArray typedArray = getContext().obtainStyledAttributes(attrs);
                    int backgroundResources = typedArray.getResourceId(0, 0);
                    itemView.setBackgroundResource(backgroundResources);
                    typedArray.recycle();

                }
            }

            void showItemDivider(boolean visible) {
                if (itemDivider != null) {
                    itemDivider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onClick(View view) {
                // Outside delete mode, the complete address is built from the two displayed lines
                // joined by a comma, for example "Main Street 5" and "1000 Town" give "Main Street
                // 5, 1000 Town".
                if (isInDeleteMode) {
                    addItemInDeleteMode(getAdapterPosition());
                } else {
                    // Share the given address through a sticky event and close the list
                    if (addressList != null) {
                        MpAnalyticsTracker.trackEvent(GAEventCategory.CHAT_CONVERSATION,
                                GoogleAnalyticsEvents.SHARE_ADDRESS.getValue(),
                                SAVED_ADDRESS_SHARED + " Size=" + addressList.size());
                    }
                    address.setCompleteAddress(addressLine1.getText() + ", " + addressLine2.getText());
                    sendAddressResultBack(address);
                }
            }

            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no onClick follows it.
                if (isInDeleteMode) {
                    addItemInDeleteMode(getAdapterPosition());
                } else {
                    // start CAB and select item
                    startActionMode(getAdapterPosition());
                }
                return true;
            }
        }

        /**
         * Empty parts drop their separating space. Example: street "Main Street", house number
         * "5", postcode empty and place "Town" give the lines "Main Street 5" and "Town".
         */
        private ArrayList<String> getAddressLines(UserAddress address) {
            ArrayList<String> addressLines = new ArrayList<>(2);
            String addressLine1 = address.getStreetName() +
                    (TextUtils.isEmpty(address.getHouseNumber()) ? "" : " " + address.getHouseNumber());
            String addressLine2 = (TextUtils.isEmpty(address.getPostCode()) ? "" : address.getPostCode() + " ")
                    + address.getPlaceName();
            addressLines.add(addressLine1);
            addressLines.add(addressLine2);
            return addressLines;
        }

        /**
         * A missing entry counts as false, so the first toggle of a row sets it true and raises
         * the count. The title is only updated while the count is above zero.
         */
        public void toggleSelection(int position) {
            selectedItems.put(position, !selectedItems.get(position, false));
            if (selectedItems.get(position, false)) {
                selectedItemCount++;
            } else {
                selectedItemCount--;
            }
            updateActionModeTitle();
        }

        private void updateActionModeTitle() {
            if (selectedItemCount > 0) {
                actionMode.setTitle(getResources().getQuantityString(R.plurals.actionModeItemCountFormat,
                        selectedItemCount, selectedItemCount));
            }
        }

        /**
         * Only the map is cleared; selectedItemCount is reset by initializeSelections when the
         * next mode starts.
         */
        public void clearSelections() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        public void initializeSelections() {
            selectedItemCount = 0;
            for (int i=0; i < addressList.size(); i++) {
                selectedItems.put(i, false);
            }
        }

        SparseBooleanArray getSelectedItems() {
            return selectedItems;
        }
    }

    /**
     * Shows either the empty-state view or the list layout, never both, then invalidates the menu
     * so the edit item matches.
     */
    private void showNoAddressView(boolean show) {
        if (getView() != null) {
            if (getView().findViewById(R.id.noAddressFound) != null
                    && getView().findViewById(R.id.addressListLayout) != null) {
                getView().findViewById(R.id.noAddressFound).setVisibility(
                        show ? View.VISIBLE : View.GONE);
                getView().findViewById(R.id.addressListLayout).setVisibility(
                        show ? View.GONE : View.VISIBLE);
            }
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private boolean isNoAddressViewVisible() {
        return (getView() != null && getView().findViewById(R.id.noAddressFound) != null
                && getView().findViewById(R.id.noAddressFound).getVisibility() == View.VISIBLE);
    }

    /**
     * Without a connection, only a short snackbar with the no-connection message is shown and the
     * location screen is not opened.
     */
    private void launchAddNewAddressActivity() {
        if (!MpApplication.hasAConnection()) {
            Snackbar.make(findViewById(R.id.noAddressFound), getContext().getString(R.string.noConnectionError),
                    Snackbar.LENGTH_SHORT).show();
        } else {
            Intent locationIntent = new Intent(getActivity(), MyLocationActivity.class);
            startActivity(locationIntent);
        }
    }

    /**
     * overridePendingTransition after finish applies the slide-down exit animation to the closing
     * activity.
     */
    private void finishSelf() {
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_down_out);
        }
    }

    /**
     * EventBus calls this on the main thread for each AddressAddedEvent delivered to this
     * subscriber; removing the sticky event stops it from being delivered again before the
     * activity closes.
     */
    public void onEventMainThread (AddressAddedEvent event){
        EventBus.getDefault().removeStickyEvent(event);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
