/*
 * Shows the user's search history, both saved and recent searches, taken from a controller shared
 * through the application. It also handles deleting, saving and reopening searches. Deletes go to
 * a job service and saves go through the merged API. Results come back as EventBus events handled
 * on the main thread, each of which hides any waiting dialog, reports errors and redraws the list.
 * Most of these handlers also remove the sticky event so it is not delivered again. A hint banner
 * appears above a non-empty list until the user has closed it once, and refresh is possible only
 * while logged in.
 */
package nl.brisabex.android.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.activity.NavigationDrawerItem;
import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.adapter.SearchHistoryListAdapter;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.event.SavedSearchDeletedEvent;
import nl.brisabex.android.event.SavedSearchesReceivedEvent;
import nl.brisabex.android.event.SearchHistoryDeletedEvent;
import nl.brisabex.android.event.SearchSavedEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import nl.brisabex.android.fragment.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.intentservice.DeleteSearchesJobIntentService;
import nl.brisabex.android.service.SearchHistoryController;
import nl.brisabex.android.utils.MultiScreenHelper;
import nl.brisabex.android.utils.ViewStubHelper;
import nl.brisabex.android.utils.analytics.AnalyticsSearchHistory;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class MySearchHistoryFragment extends MyMpListFragment<SearchParams> {

    /**
     * Bundle key for a search that should be saved once login succeeds; onSuccessfulLogin reads
     * it.
     */
    public static final String SEARCH_PARAMS = "SearchParams";

    /**
     * Set when the fragment is constructed, from the application singleton; createAdapter,
     * getItems and the refresh hooks all use this one controller.
     */
    private SearchHistoryController searchHistoryController = MpApplication.getInstance().getSearchHistoryController();

    @Override
    protected MyMpItemsAdapter<SearchParams> createAdapter() {
        return new SearchHistoryListAdapter(getActivity(), this, searchHistoryController.getItems());
    }

    @Override
    protected void deleteItems(final List<Integer> positions) {
        // An empty selection shows no dialog.
        if (positions.size() == 0) {
            return;
        }

        MpAlertDialog.Builder dialogBuilder = new MpAlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(null)
                .setMessage(getResources().getQuantityText(R.plurals.eraseSearchHistoryAreYouSure, positions.size()))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Create list of searches that needs to be deleted
                        WaitingDialogFragment.showWaitingDialog(getActivity());
                        // The selected SearchParams are copied out now, while the positions still
                        // index the current adapter contents. The waiting dialog shown above stays
                        // up until the SearchHistoryDeletedEvent handler hides it.
                        ArrayList<SearchParams> listOfSearches = new ArrayList<>();
                        for (int pos = 0; pos < positions.size(); pos++) {
                            listOfSearches.add(adapter.getItem(positions.get(pos)));
                        }
                        DeleteSearchesJobIntentService.deleteSearches(listOfSearches);
                    }
                })
                .setInverseBackgroundForced(true);

        dialogBuilder.create().show();
    }

    @Override
    protected List<SearchParams> getItems() {
        return searchHistoryController.getItems();
    }

    @Override
    public String getGaFragmentTag() {
        return "MyRecentSearches";
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_SEARCH_HISTORY;
    }

    @Override
    public boolean isRefreshPossible() {
        return MpDataModel.isUserLoggedIn();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_ads, container, false);
        showHintBanner(v);
        return v;
    }

    private void showHintBanner(final View v) {
        // The banner is considered only while its close count is below 1, so closing it once hides
        // it for good.
        int timesHintClosed = MpSettings.getCountForKey("TIMES_SAVED_SEARCHES_OVERVIEW_HINT_CLOSED");
        if (timesHintClosed < 1) {
            final View feedBackView = ViewStubHelper.findStubbedViewById(v, R.id.feedbackStub, R.id.feedback);
            // The banner stays hidden when the stub view cannot be found, when the adapter does
            // not exist yet, or when the list has no real items.
            if (feedBackView == null || adapter == null || adapter.realItemCount() <= 0) {
                MultiScreenHelper.changeVisibility(feedBackView, View.GONE);
            } else {
                feedBackView.setVisibility(View.VISIBLE);

                feedBackView.findViewById(R.id.feedbackClose).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Raising the count to 1 stops the banner from showing on later
                                // views.
                                MpSettings.increaseCountForKey("TIMES_SAVED_SEARCHES_OVERVIEW_HINT_CLOSED", 1);
                                feedBackView.setVisibility(View.GONE);
                            }
                        });
                // Tapping the banner itself counts as closing it, exactly like the close button.
                feedBackView.findViewById(R.id.feedback).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                MpSettings.increaseCountForKey("TIMES_SAVED_SEARCHES_OVERVIEW_HINT_CLOSED", 1);
                                feedBackView.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    public void onEventMainThread(SearchHistoryDeletedEvent event) {
        // Handles the result of the delete job: it ends the selection, shows any error, reloads
        // the controller's data and redraws. Removing the sticky event keeps it from being
        // delivered again when the fragment registers anew.
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        ((MyMpActivity) getActivity()).finishActionMode();
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(
                    event.getErrorMessage(), getActivity());
        }
        searchHistoryController.refresh();
        updateView();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onSuccessfulLogin(Bundle userActionBundle) {
        // A login started by a save-search request carries that search under SEARCH_PARAMS, and it
        // is saved now; the outcome arrives as SearchSavedEvent. The waiting dialog is shown only
        // if the fragment is still attached to an activity.
        if (userActionBundle != null && userActionBundle.getSerializable(SEARCH_PARAMS) != null) {
            AnalyticsSearchHistory.trackEvent("SaveSearchAttempt");

            ApiProvider.getInstance().getMergedApi().saveSearch((SearchParams) userActionBundle.getSerializable
                    (SEARCH_PARAMS));
            if (getActivity() != null) {
                WaitingDialogFragment.showWaitingDialog(getActivity(), getString(R.string.savedSearchSaving));
            }
        }
        // The base class handles the login only after the pending save has been sent.
        super.onSuccessfulLogin(userActionBundle);
    }

    @Override
    protected void onViewUpdated() {
        // The banner is checked again after each redraw, since the item count may have changed to
        // or from zero.
        showHintBanner(getView());
    }

    @Override
    protected void refresh() {
        // Starts a reload and turns on the refresh spinner.
        searchHistoryController.refresh();
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refreshInBackground() {
        // Same reload, but without the spinner.
        searchHistoryController.refresh();
    }

    @Override
    protected void trackPageView() {
        MpAnalyticsTracker.trackPageView(GoogleAnalyticsUrlBuilder.
                        buildMyMpPageUrl("/MYMP/SEARCHES%s", null),
                PageType.MY_SAVED_SEARCHES);
    }

    @Override
    protected void handleItemClicked(SearchParams item, int position, View view) {
        // Saved and recent searches open the results screen through different intents.
        startActivity(item.isSavedSearch()
                ? AdSearchResultsActivity.intentForSavedSearch(item, getContext())
                : AdSearchResultsActivity.intentForRecentSearch(item, getContext()));

        // For example, a saved search at position 2 is tracked as action "SearchHistory-Saved"
        // with label "2".
        String action = "SearchHistory-" + (item.isSavedSearch() ? "Saved" : "Recent");
        MpAnalyticsTracker.trackEvent(GAEventCategory.MYMP, action, String.valueOf(position));

    }

    public void onEventMainThread(SavedSearchesReceivedEvent event) {
        // On an error the loading error is shown, but the view is still redrawn with whatever the
        // controller holds.
        if (event.hasError()) {
            showLoadingError();
        }
        updateView();
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(SearchSavedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        // Both outcomes are reported in a dialog and tracked as separate analytics events.
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(0, getString(R.string.savingSearchFailedMessage), getActivity());
            AnalyticsSearchHistory.trackEvent("SaveSearchFail");
        } else {
            InfoDialogFragment.showWithMessage(0, getString(R.string.savingSearchSuccesMessage), getActivity());
            AnalyticsSearchHistory.trackEvent("SaveSearchSuccess");
        }
        EventBus.getDefault().removeStickyEvent(event);
        updateView();
    }

    public void onEventMainThread(final SavedSearchDeletedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError()) {
            // The status code is an object that may be null, so it is checked before being
            // compared with 403. A 403 gets its own "not owner" message and tracking label.
            if (event.getLastHttpStatusCode() != null && event.getLastHttpStatusCode() == 403) {
                InfoDialogFragment.showWithMessage(0, getString(R.string.savedSearchDeleteNotOwnerMessage), getActivity
                        ());
                AnalyticsSearchHistory.trackEvent("SaveSearchDeleteFail", "NotOwner");
            } else {
                InfoDialogFragment.showWithMessage(0, getString(R.string.savedSearchDeleteFailedMessage), getActivity());
                AnalyticsSearchHistory.trackEvent("SaveSearchDeleteFail", "OnError");
            }
        } else {
            if (getView() != null) {
                // The snackbar stays 5000 ms. Its Undo action saves the deleted search again from
                // the event's params, and that outcome comes back as SearchSavedEvent.
                Snackbar snackbar = Snackbar.make(getView(), R.string.savedSearchDeleteSuccesMessage, 5000);
                snackbar.setAction("Undo", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AnalyticsSearchHistory.trackEvent("SaveSearchAttempt", "undoDelete");
                        ApiProvider.getInstance().getMergedApi().saveSearch(event.searchParams);
                        WaitingDialogFragment.showWaitingDialog(getActivity(), getString(R.string.savedSearchSaving));
                    }
                });
                snackbar.setActionTextColor(Color.WHITE);

                // Allow the snackbar text to span up to 4 lines.
                View snackbarView = snackbar.getView();
                // This id comes from the Material library's snackbar layout and lets the code
                // reach its message view.
                int textId = R.id.snackbar_text;
                View textView = snackbarView.findViewById(textId);
                if (textView != null && textView instanceof TextView) {
                    ((TextView) textView).setMaxLines(4);
                }

                snackbar.show();
            } else {
                // Without a view to attach a snackbar to, the success message falls back to a
                // dialog.
                InfoDialogFragment.showWithMessage(0, getString(R.string.savedSearchDeleteSuccesMessage), getActivity());
            }

            AnalyticsSearchHistory.trackEvent("SaveSearchDeleteSuccess");
        }
        // The list is redrawn in both the error and the success cases.
        adapter.notifyDataSetChanged();
    }

}
