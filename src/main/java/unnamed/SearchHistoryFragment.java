/*
 * Screen listing saved and recent searches, backed by the item list of the injected
 * SearchHistoryController. Refreshes go through that controller, and the outcomes of loading,
 * saving and deleting arrive as EventBus events handled on the main thread, which hide any waiting
 * dialog, report the result, update the view and clear sticky events. Deletion is confirmed in a
 * dialog and handed to a background service; saves start after login or from an undo action. A
 * hint banner appears until the user first closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import nl.brisabex.android.activity.search.SearchParams;
import com.evtetec.android.core.eventbus.SavedSearchDeletedEvent;
import com.evtetec.android.core.eventbus.SavedSearchesReceivedEvent;
import nl.brisabex.android.event.SearchHistoryDeletedEvent;
import com.evtetec.android.core.eventbus.SearchSavedEvent;
import com.evtetec.android.tracking.analytics.AnalyticsPageType;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent;
import com.evtetec.android.core.ui.dialog.AlertDialogs;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import nl.brisabex.android.surveys.UserZoomWrapper;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import nl.brisabex.android.utils.CategoryCache;
import com.evtetec.android.feature.mympvertical.Resources2;
import nl.brisabex.android.config.MonolithConfig;
import com.evtetec.android.feature.mympvertical.core.MyMpListFragment;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.activity.search.AdSearchResultsActivity;
import nl.brisabex.android.adapter.MyMpItemsAdapter;
import nl.brisabex.android.adapter.SearchHistoryListAdapter;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.service.SearchHistoryController;
import nl.brisabex.android.utils.analytics.AnalyticsSearchHistory;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import de.greenrobot.event.EventBus;
import nl.brisabex.android.intentservice.DeleteSearchesJobIntentService;

import org.koin.java.KoinJavaComponent;

public class SearchHistoryFragment extends MyMpListFragment<SearchParams> {

    /**
     * Bundle key under which onSuccessfulLogin looks for a Serializable SearchParams to save once
     * the user has logged in.
     */
    public static final String SEARCH_PARAMS = "SearchParams";

    /**
     * Resolved from Koin when the fragment object is constructed, before any lifecycle callback.
     */
    private final SearchHistoryController searchHistoryController = KoinJavaComponent.get(SearchHistoryController.class);
    private final MonolithConfig moduleConfig = KoinJavaComponent.get(MonolithConfig.class);
    /**
     * Keeps the count of how often the hint banner was closed; showHintBanner reads it.
     */
    private final SearchHistorySettings settings = KoinJavaComponent.get(SearchHistorySettings.class);

    @Override
    public String getGaFragmentTag() {
        return "MyRecentSearches";
    }

    @Override
    protected List<SearchParams> getItems() {
        // Same controller list that createAdapter hands to the adapter.
        return searchHistoryController.getItems();
    }

    @Override
    @Nullable
    protected PageViewGaEvent getPageViewEvent() {
        // Passes null for the format argument of the page path pattern.
        return new PageViewGaEvent(GoogleAnalyticsUrlBuilder.buildMyMpPageUrl("/MYMP/SEARCHES%s", null),
                AnalyticsPageType.MY_SAVED_SEARCHES);
    }

    @Override
    protected void refreshInBackground() {
        // Refreshes without showing the pull-to-refresh spinner, unlike refresh().
        searchHistoryController.refresh();
    }


    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_SEARCH_HISTORY;
    }


    /**
     * Result of a deletion started from deleteItems, whose waiting dialog is hidden here.
     */
    public void onEventMainThread(SearchHistoryDeletedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        final Activity activity = requireActivity();

        ((ActionModeHost)activity).finishActionMode();
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(event.getErrorMessage(), getActivity());
        }
        searchHistoryController.refresh();
        updateView();
        // Removing the sticky event stops it from being delivered again when a subscriber
        // registers later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void handleItemClicked(SearchParams item, int position, View convertView) {

        final Intent intent;

        if (item.isSavedSearch()) {
            intent = AdSearchResultsActivity.intentForSavedSearch(item, getContext());
        } else {
            intent = AdSearchResultsActivity.intentForRecentSearch(item, getContext());
        }
        startActivity(intent);

        // For example, a saved search at position 3 is tracked with action "SearchHistory-Saved"
        // and label "3".
        analyticsTracker.sendEvent(GAEventCategory.MYMP,
                "SearchHistory-" + (item.isSavedSearch() ? "Saved" : "Recent"),
                "" + position);

    }

    public void onEventMainThread(SavedSearchesReceivedEvent event) {
        if (event.hasError()) {
            // A load error is reported, but the view is still updated with the items already held.
            showLoadingError();
        }
        updateView();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Outcome of a save started from onSuccessfulLogin or from the undo action after a delete.
     */
    public void onEventMainThread(SearchSavedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(0, getString(ResourceIds.StringIds.savingSearchFailedMessage), getActivity());
            AnalyticsSearchHistory.trackEvent("SaveSearchFail");
        } else {
            InfoDialogFragment.showWithMessage(0, getString(ResourceIds.StringIds.savingSearchSuccesMessage), getActivity());
            AnalyticsSearchHistory.trackEvent("SaveSearchSuccess");
        }
        EventBus.getDefault().removeStickyEvent(event);
        updateView();
    }

    @Override
    public boolean isRefreshPossible() {
        // Refreshing is offered only to logged-in users.
        return getHzUserSettings().isUserLoggedIn();
    }

    public void onEventMainThread(final SavedSearchDeletedEvent savedSearchDeletedEvent) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (savedSearchDeletedEvent.hasError()) {
            // The status is checked for null before being compared, so a missing status code goes
            // to the general failure message instead of failing on unboxing; 403 is the not-owner
            // case.
            if (savedSearchDeletedEvent.getLastHttpStatusCode() != null && savedSearchDeletedEvent.getLastHttpStatusCode() == 403) {
                InfoDialogFragment.showWithMessage(0, getString(ResourceIds.StringIds.savedSearchDeleteNotOwnerMessage), getActivity());
                AnalyticsSearchHistory.trackEvent("SaveSearchDeleteFail", "NotOwner");
            } else {
                InfoDialogFragment.showWithMessage(0, getString(ResourceIds.StringIds.savedSearchDeleteFailedMessage), getActivity());
                AnalyticsSearchHistory.trackEvent("SaveSearchDeleteFail", "OnError");
            }
        } else {

            // A snackbar needs a view to attach to; without one the success message is shown as a
            // dialog.
            if (getView() != null) {
                final Snackbar snackbar = Snackbar.make(getView(), ResourceIds.StringIds.savedSearchDeleteSuccesMessage, 5000);
                // Undo re-saves the search that was just deleted
                snackbar.setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsSearchHistory.trackEvent("SaveSearchAttempt", "undoDelete");
                        // Its waiting dialog is hidden by the SearchSavedEvent handler when the
                        // save completes.
                        ApiProvider.getInstance().getMergedApi().saveSearch(savedSearchDeletedEvent.getSearchParams());
                        WaitingDialogFragment.showWaitingDialog(getActivity(), getString(ResourceIds.StringIds.savedSearchSaving));
                    }
                });
                // Opaque white action text.
                snackbar.setActionTextColor(0xffffffff);
                View view = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                // The message view is looked up by id and checked by type, and is allowed up to
                // four lines so long messages are not cut short.
                if (view instanceof TextView) {
                    ((TextView) view).setMaxLines(4);
                }
                snackbar.show();
            } else {
                InfoDialogFragment.showWithMessage(0, getString(ResourceIds.StringIds.savedSearchDeleteSuccesMessage), getActivity());
            }
            AnalyticsSearchHistory.trackEvent("SaveSearchDeleteSuccess");
        }
        // Runs in every branch; the list is redrawn from the adapter's current data without
        // refreshing the controller.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view.
        View rootView = inflater.inflate(Resources2.Layouts.my_ads, container, false);
        // Checked again after each list update through onViewUpdated, because the banner depends
        // on the item count.
        showHintBanner(rootView);
        return rootView;
    }

    @Override
    public void onSuccessfulLogin(Bundle bundle) {
        // Only a login that carries search params starts a save; other logins go straight to the
        // superclass.
        if (bundle != null && bundle.getSerializable(SEARCH_PARAMS) != null) {
            AnalyticsSearchHistory.trackEvent("SaveSearchAttempt");
            ApiProvider.getInstance().getMergedApi().saveSearch((SearchParams) bundle.getSerializable(SEARCH_PARAMS));
            // The save request is sent even if the fragment is detached; only the waiting dialog
            // needs an activity.
            if (getActivity() != null) {
                WaitingDialogFragment.showWaitingDialog(getActivity(), getString(ResourceIds.StringIds.savedSearchSaving));
            }
        }
        super.onSuccessfulLogin(bundle);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires an attached activity, or requireActivity throws.
        triggerSurvey(requireActivity());
    }

    @Override
    protected void onViewUpdated() {
        showHintBanner(getView());
    }

    @Override
    protected void refresh() {
        searchHistoryController.refresh();
        // Unlike refreshInBackground, this shows the refresh spinner.
        refreshLayout.setRefreshing(true);
    }

    private void showHintBanner(final View rootView) {
        // Only while the close count is still 0; once the banner has been closed, this method
        // changes nothing.
        if (settings.getTimesSavedSearchesOverviewHintClosedCount() < 1) {
            final View feedback = ViewInflater.findOrInflate(rootView, Resources2.Ids.feedbackStub,
                    Resources2.Ids.feedback);
            // Shown only when the banner view exists, the adapter has been created and it holds at
            // least one real item; otherwise it is hidden.
            if (feedback != null && adapter != null && adapter.realItemCount() > 0) {

                feedback.setVisibility(View.VISIBLE);
                // Tapping either the close control or the banner itself counts as closing it, so
                // after either tap it does not appear again.
                feedback.findViewById(Resources2.Ids.feedbackClose).setOnClickListener(v -> {
                    settings.incrementTimesSavedSearchesOverviewHintClosedCount();
                    feedback.setVisibility(View.GONE);
                });
                feedback.findViewById(Resources2.Ids.feedback).setOnClickListener(v -> {
                    settings.incrementTimesSavedSearchesOverviewHintClosedCount();
                    feedback.setVisibility(View.GONE);
                });

            } else {
                MultiScreenHelper.changeVisibility(feedback, View.GONE);
            }
        }
    }

    private void triggerSurvey(Activity activity) {
        // Config flag gates the survey; the survey tag comes from a string resource.
        if (moduleConfig.getSupportsSavedSearchesSurvey()) {
            UserZoomWrapper.INSTANCE.triggerSurveyForTag(
                    activity, getString(Resources2.Strings.userZoomSurveyTagSavedSearches)
            );
        }
    }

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

        AlertDialog.Builder builder = new AlertDialogs.BrandedAlertDialogBuilder(getActivity());
        // The message uses the plural form for the count, e.g. one position versus three.
        builder.setTitle(null)
                .setMessage(getResources().getQuantityText(ResourceIds.PluralIds.eraseSearchHistoryAreYouSure, positions.size()))
                .setCancelable(false)
                .setNegativeButton(ResourceIds.StringIds.cancel, null)
                .setPositiveButton(ResourceIds.StringIds.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hidden again by the SearchHistoryDeletedEvent handler.
                        WaitingDialogFragment.showWaitingDialog(getActivity());
                        final ArrayList<SearchParams> searchParams = new ArrayList<>();
                        // Positions are resolved to items through the adapter at the moment of
                        // confirmation.
                        for (int i = 0; i < positions.size(); i++) {
                            searchParams.add(adapter.getItem(positions.get(i)));
                        }
                        DeleteSearchesJobIntentService.deleteSearches(searchParams);
                    }

                }).setInverseBackgroundForced(true);

        builder.create().show();
    }
}
