/*
 * Lists the user's saved sellers in the shared My-MP list fragment, backed by the application's
 * saved-sellers controller. That controller supplies the items, runs refreshes and performs
 * deletions. Results come back as EventBus events (added, received, deleted), and each one goes
 * through handleDataChange. That method either shows a loading error or ends the action mode, then
 * redraws the list and removes the sticky event. Tapping a seller opens their profile when they
 * have one; otherwise it opens a search for that seller's ads.
 */
package nl.brisabex.android.features.placing.mymp.savedsellers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.android.core.eventbus.MpEvent;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.seller.profile.view.SellerProfileActivity;
import nl.brisabex.android.datamodel.SellerInformation;
import nl.brisabex.android.event.SavedSellersAddedEvent;
import nl.brisabex.android.event.SavedSellersDeletedEvent;
import nl.brisabex.android.event.SavedSellersReceivedEvent;
import nl.brisabex.android.features.placing.mymp.core.MyMpBaseActivity;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemsAdapter;
import nl.brisabex.android.features.placing.mymp.core.MyMpListFragment;
import nl.brisabex.android.service.SavedSellersController;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class SavedSellersFragment extends MyMpListFragment<SellerInformation> {

    /**
     * The controller is read from the application singleton when the fragment is constructed. Its
     * item list is both the adapter's data and the result of getItems.
     */
    private SavedSellersController savedSellersController = MpApplication.getInstance().getSavedSellersController();

    @Override
    protected MyMpItemsAdapter<SellerInformation> createAdapter() {
        // The fragment passes itself as the click listener, which is how row taps reach
        // handleItemClicked.
        return new SavedSellersAdapter(getActivity(), this,  savedSellersController.getItems());
    }

    @Override
    protected void deleteItems(List<Integer> selectedItemPositions) {
        // Positions are turned into models before anything is deleted, and positions with no item
        // are skipped. For example, positions [0, 3] where position 3 yields null send only the
        // item at position 0 to the controller.
        ArrayList<SellerInformation> stringItems = new ArrayList<>();
        for (Integer selectedItemPosition: selectedItemPositions) {
            SellerInformation sellerInformation = adapter.getItem(selectedItemPosition);
            if (sellerInformation != null) {
                stringItems.add(sellerInformation);
            }
        }
        savedSellersController.deleteItems(stringItems);
    }

    @Override
    protected List<SellerInformation> getItems() {
        return savedSellersController.getItems();
    }

    protected void handleDataChange(MpEvent mpEvent) {
        // On success the action mode is ended, so any multi-select state is closed after a change.
        // The cast requires the host activity to be a MyMpBaseActivity.
        if (mpEvent.hasError()) {
            showLoadingError();
        } else {
            ((MyMpBaseActivity)getActivity()).finishActionMode();
        }
        updateView();
        // Removing the sticky event stops EventBus from handing the same result again to a
        // subscriber that registers later.
        EventBus.getDefault().removeStickyEvent(mpEvent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_ads, container, false);
    }

    /**
     * With greenrobot EventBus, a method named onEventMainThread is called on the main thread, and
     * which overload runs is chosen by the event's type.
     */
    public void onEventMainThread(SavedSellersAddedEvent event) {
        handleDataChange(event);
    }

    @Override
    protected void refresh() {
        // A user-started refresh also shows the swipe-refresh spinner. The background variant
        // below triggers the same controller refresh without showing it.
        savedSellersController.refresh();
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refreshInBackground() {
        savedSellersController.refresh();
    }

    @Override
    protected void trackPageView() {
        String trackingUrl = GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/MYSELLERS%s", null);
        MpAnalyticsTracker.trackPageView(trackingUrl, AnalyticsPageType.MY_FAVORITE_SELLERS);
    }

    @Override
    public String getGaFragmentTag() {
        return "MyFavoriteSellers";
    }

    @Override
    protected void handleItemClicked(SellerInformation model, int position, View v) {
        // The seller is re-read from the adapter by position rather than taken from the model
        // argument.
        SellerInformation sellerInformation = adapter.getItem(position);
        // Sellers with a profile open the profile screen; the rest open an ad search filtered to
        // that seller's id.
        if (sellerInformation.hasProfile()) {
            getActivity().startActivity(SellerProfileActivity.showForUser(getActivity(), sellerInformation.id));
        } else {
            getActivity().startActivity(AdSearchResultsActivity.startNewSearchForSeller(sellerInformation.id, getActivity()));
        }
    }



    public void onEventMainThread(SavedSellersReceivedEvent savedSellersReceivedEvent) {
        handleDataChange(savedSellersReceivedEvent);
    }

    public void onEventMainThread(SavedSellersDeletedEvent event) {
        handleDataChange(event);
    }

}
