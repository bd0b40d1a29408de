/*
 * Screen for favorite sellers, kept in step with SavedSellersController. Refreshes and deletions
 * go to the controller, and item taps open other activities. Saved-seller added, received and
 * deleted events all pass through handleDataChange, which reports an error or ends action mode,
 * then redraws. The controller is taken once from the application and feeds both the adapter and
 * getItems.
 */
package nl.brisabex.android.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.seller.SellerProfileActivity;
import nl.brisabex.android.datamodel.SellerInformation;
import com.evtetec.android.core.eventbus.MpEvent;
import nl.brisabex.android.event.SavedSellersAddedEvent;
import nl.brisabex.android.event.SavedSellersDeletedEvent;
import nl.brisabex.android.event.SavedSellersReceivedEvent;
import nl.brisabex.android.fragment.MyMpListFragment;
import nl.brisabex.android.service.SavedSellersController;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class SavedSellersFragment extends MyMpListFragment<SellerInformation> {
    /**
     * Resolved when the fragment object is constructed, so the application instance must already
     * exist by then.
     */
    private SavedSellersController savedSellersController = MpApplication.getInstance().getSavedSellersController();

    @Override
    protected MyMpItemsAdapter<SellerInformation> createAdapter() {
        // Hands the controller's current list to the adapter. getItems reads the same controller,
        // so both draw on one source.
        return new SavedSellersAdapter(getActivity(), this, savedSellersController.getItems());
    }

    @Override
    public String getGaFragmentTag() {
        return "MyFavoriteSellers";
    }

    @Override
    protected void deleteItems(List<Integer> positions) {
        // Collects the items at the selected positions into one batch for a single controller
        // call. Any position for which the adapter returns null is skipped, so the batch can be
        // empty.
        final ArrayList<SellerInformation> sellerInformations = new ArrayList<>();
        for (Integer position : positions) {
            SellerInformation sellerInformation = adapter.getItem(position);
            if (sellerInformation != null) {
                sellerInformations.add(sellerInformation);
            }
        }
        savedSellersController.deleteItems(sellerInformations);
    }

    @Override
    protected List<SellerInformation> getItems() {
        return savedSellersController.getItems();
    }

    @Override
    protected void handleItemClicked(SellerInformation object, int position, View itemView) {
        // A seller with a profile opens the profile screen. Otherwise a new ad search starts,
        // filtered by the seller's id.
        final SellerInformation item = adapter.getItem(position);
        if (item.hasProfile()) {
            getActivity().startActivity(SellerProfileActivity.showForUser(item, getActivity()));
        } else {
            getActivity().startActivity(AdSearchResultsActivity.startNewSearchForSeller(item.id, getActivity()));
        }
    }

    /**
     * Shared handler for the three saved-seller events. On success it closes the action mode,
     * which needs the host activity to be a MyMpActivity; on an error it shows the loading error
     * instead. Either way the view is redrawn. The event is then removed from EventBus's sticky
     * store, so a later sticky registration does not receive it again.
     */
    protected void handleDataChange(MpEvent event) {
        if (event.hasError()) {
            showLoadingError();
        } else {
            final MyMpActivity myMpActivity = (MyMpActivity) getActivity();
            myMpActivity.finishActionMode();
        }
        updateView();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment's container attaches the returned
        // view itself.
        return inflater.inflate(R.layout.my_ads, container, false);
    }

    /**
     * EventBus delivers onEventMainThread handlers on the UI thread, which the view updates in
     * handleDataChange need.
     */
    public void onEventMainThread(SavedSellersAddedEvent event) {
        handleDataChange(event);
    }

    @Override
    protected void refresh() {
        savedSellersController.refresh();
        // Unlike refreshInBackground, this user-triggered refresh also turns on the swipe-refresh
        // spinner.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refreshInBackground() {
        savedSellersController.refresh();
    }

    @Override
    protected void trackPageView() {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/MYSELLERS%s", null), PageType.MY_FAVORITE_SELLERS);
    }

    public void onEventMainThread(SavedSellersReceivedEvent event) {
        handleDataChange(event);
    }

    public void onEventMainThread(SavedSellersDeletedEvent event) {
        handleDataChange(event);
    }
}
