/*
 * Shows the user's favorited ads as a sortable list and handles item clicks, deletion, a compare
 * feature and the analytics for them. Collaborators come from Koin when the fragment is
 * constructed. The favorites controller supplies the items, reloads them and holds the compare
 * checkbox state. Deletion opens a dialog that targets this fragment with request code 1108; its
 * result either shows an error or makes the controller reload. Favorites arrive through a sticky
 * event that updates the view, after which onViewUpdated recounts cars and re-evaluates the
 * compare button and checkboxes.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.evtetec.android.core.navigation.feature.compare.NavigationActionsCompare;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import com.evtetec.android.core.utils.BundleUtils;
import de.greenrobot.event.EventBus;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.service.MyFavoritesController;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import nl.brisabex.android.datamodel.PartialAd;
import nl.brisabex.android.fragment.dialog.AdType;
import com.evtetec.android.core.eventbus.FavoritesReceivedEvent;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import nl.brisabex.android.utils.CategoryCache;
import com.evtetec.android.feature.mympvertical.R;
import com.evtetec.android.feature.mympvertical.core.MyMpListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import nl.brisabex.android.activity.vip.SingleVipFragmentActivity;

import org.koin.java.KoinJavaComponent;

/**
 * An fragment representing a list of Items.
 */
public class MyFavoritesFragment extends MyMpListFragment<PartialAd> implements CompareCheckListener {
    /**
     * Used both as the key for the persisted sort choice and as the analytics fragment tag.
     */
    public static final String LIST_NAME = "MyFavorites";

    /**
     * Resolved from Koin at instantiation, so the container must already be started; the same
     * controller instance is later handed to the adapter.
     */
    private final MyFavoritesController favoritesController = KoinJavaComponent.get(MyFavoritesController.class);

    private final CategoryCache categoryCache = KoinJavaComponent.get(CategoryCache.class);
    private final DeleteDialogFactory deleteDialogFactory = KoinJavaComponent.get(DeleteDialogFactory.class);

    private final LoginOptionsDialogFactory loginOptionsDialogFactory = KoinJavaComponent.get(LoginOptionsDialogFactory.class);


    /**
     * Assigned in setupViews; every compare-visibility update dereferences it, so it must run
     * after onViewCreated.
     */
    private View compareButton;

    @Override
    @Nullable
    protected PageViewGaEvent getPageViewEvent() {
        return new PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/FAVORITES%s", null), AnalyticsPageType.MY_FAVORITES);
    }

    @Override
    protected void initSortMenu(Menu menu) {
        // show Distance item
        menu.findItem(R.id.distance).setVisible(true);
        // show Prices
        menu.findItem(R.id.lowPrice).setVisible(true);
        menu.findItem(R.id.hiPrice).setVisible(true);
        // show Categories order
        if (categoryCache.getRootCategory().isLoaded()) {
            menu.findItem(R.id.category).setVisible(true);
        }
    }

    @Override
    public void onCompareCheck(int checkboxCount, boolean isChecked) {
        // Both arguments are ignored; visibility is recomputed from the controller's own compare
        // state.
        checkCompareViewsVisibility();
    }

    /**
     * Enables compare checkboxes only while the controller allows adding more, and shows or hides
     * (GONE) the compare button. Relies on the adapter being the FavoritesAdapter built in
     * createAdapter.
     */
    private void checkCompareViewsVisibility() {
        boolean isCompareVisible = favoritesController.shouldShowCarCompareButton();
        ((FavoritesAdapter) adapter).setCompareCheckBoxesEnable(favoritesController.isAddingMoreCompareAvailable());
        MultiScreenHelper.changeVisibility(compareButton, isCompareVisible ? View.VISIBLE : View.GONE);
    }

    private void sendCompareButtonClickItemGATrack() {
        analyticsTracker.sendEvent(GAEventCategory.MY_FAVORITES, GoogleAnalyticsEvents.COMPARE_BUTTON_CLICK.getValue(), GoogleAnalyticsEvents.COMPARE_BUTTON_LABEL.getValue());
    }

    private void sendFavouritesCarItemsCountGATrack(long itemsCount) {
        analyticsTracker.sendEvent(GAEventCategory.MY_FAVORITES, GoogleAnalyticsEvents.FAVOURITES_CARS_ITEMS_COUNT.getValue(), String.valueOf(itemsCount));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Runs for every result, so the waiting dialog is dismissed even for other request codes.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        // 1108 is the request code given to the delete dialog in deleteItems.
        if (requestCode == 1108) {
            // A non-null, non-empty error extra means deletion failed; any other result reloads
            // the list so removed favorites disappear.
            if (intent != null && intent.getStringExtra("bundleDeleteAdFavoriteError") != null && !intent.getStringExtra("bundleDeleteAdFavoriteError").isEmpty()) {
                showErrorDialog(ResourceIds.StringIds.myMpErrorDeletingFavoritesTitle, intent.getStringExtra("bundleDeleteAdFavoriteError"));
            } else {
                favoritesController.refresh();
            }
        }

        // The base class still receives every result after the favorites-specific handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected List<PartialAd> getItems() {
        return favoritesController.getItems();
    }

    @Override
    protected void refresh() {
        // A user refresh shows the spinner; refreshInBackground reloads without it.
        refreshLayout.setRefreshing(true);
        favoritesController.refresh();
    }

    @Override
    protected void refreshInBackground() {
        favoritesController.refresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.my_ads, container, false);
    }

    @Override
    protected void handleItemClicked(PartialAd item, int position, View sharedView) {
        // Unpublished favorites are tracked under a separate event from published ones.
        if (!item.isPublished) {
            analyticsTracker.sendEvent(GAEventCategory.MYMP, "ExpiredFavoritedAd", "clicked");
        } else {
            analyticsTracker.sendEvent(GAEventCategory.MYMP, NavigationDrawerItem.NAVIGATION_MY_MP_FAVORITES.name(), "ClickedAd");
        }
        SingleVipFragmentActivity.startVipActivityForItemAndTitle(getActivity(), item.urn, item.title,
                item.pageLocation,
                item.isPublished ? sharedView : null);

    }

    @Override
    protected MyMpItemsAdapter<PartialAd> createAdapter() {
        // Passing this fragment as the compare listener makes checkbox changes call
        // onCompareCheck; items and compare availability are read once, at creation.
        return new FavoritesAdapter(getActivity(),
                loginOptionsDialogFactory,
                categoryCache,
                userSettings,
                favoritesController,
                this,
                favoritesController.getItems(),
                favoritesController.isCarCompareAvailable());
    }

    @Override
    protected void onViewUpdated() {
        // Counts only car ads among all favorites, e.g. 5 favorites of which 2 are cars send "2",
        // then refreshes compare visibility for the new list.
        long carsItemsCount = getItems().stream().filter(PartialAdKt::isCar).count();
        sendFavouritesCarItemsCountGATrack(carsItemsCount);
        checkCompareViewsVisibility();
    }

    @Override
    protected void deleteItems(List<Integer> checkedItemsIds) {
        // Collects the urn of each checked position, skipping positions the adapter has no item
        // for; e.g. positions [0, 3] with nothing at 3 yield one urn.
        ArrayList<String> checkedItemsTbsLevel1 = new ArrayList<>();
        for (Integer checkedId : checkedItemsIds) {
            PartialAd partialAd = adapter.getItem(checkedId);
            if (partialAd != null) {
                checkedItemsTbsLevel1.add(partialAd.urn);
            }
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // The dialog receives the urns, the FAVORITE ad type and a bundle tagged finishActionMode.
        DialogFragment deleteAdFragment = deleteDialogFactory.createDialog(
                checkedItemsTbsLevel1,
                AdType.FAVORITE.name(),
                BundleUtils.getSimpleBundleWithTag("finishActionMode"));

        // Targeting this fragment with 1108 lets the dialog report back to onActivityResult under
        // that code.
        deleteAdFragment.setTargetFragment(MyFavoritesFragment.this, 1108);
        deleteAdFragment.show(fragmentManager, "delete_ad_fragment");
    }

    /**
     * Handles the sticky favorites event: shows a loading error if it carries one, updates the list and removes the event.
     *
     * @param event The sticky favorites event
     */
    public void onEventMainThread(FavoritesReceivedEvent event) {
        if (event.hasError()) {
            showLoadingError();
        }
        updateView();
        // Removing the sticky event stops it from being delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }


    private void setupViews(View contentView) {
        // Compare selections are cleared each time the view is created, so a recreated view starts
        // with nothing checked.
        favoritesController.resetCompareCheckboxes();
        compareButton = contentView.findViewById(R.id.fakeDoorButton);

        compareButton.setOnClickListener(e -> {
            sendCompareButtonClickItemGATrack();

            // Opens the compare screen with the urns of the favorites currently checked for
            // comparison, collected into an ArrayList.
            startActivity(NavigationActionsCompare.openCompare(favoritesController.getItems().stream().filter(it -> it.isCompareChecked).map(it -> it.urn).collect(Collectors.toCollection(ArrayList::new))));
        });
    }

    @Override
    public String getGaFragmentTag() {
        return LIST_NAME;
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_FAVORITES;
    }

    @Override
    public String getLatestSortingName() {
        // Sorting is persisted per list, keyed by LIST_NAME.
        return myMpSettings.getMyMpLatestSorting(LIST_NAME);
    }

    @Override
    public void setLatestSortingName(@NonNull String sortingName) {
        myMpSettings.setMyMpLatestSorting(LIST_NAME, sortingName);
    }

}
