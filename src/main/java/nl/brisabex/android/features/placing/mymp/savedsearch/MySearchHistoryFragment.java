/*
 * Lists the user's search history, both saved and recent searches, which SearchHistoryController
 * holds, inside the shared list fragment. Refreshes are delegated to the controller. Load results,
 * saves and deletions arrive as EventBus events handled on the main thread by the
 * onEventMainThread methods. Most of these handlers hide the waiting dialog, report the outcome,
 * remove the sticky event and redraw. Deleting hands the selected SearchParams to
 * DeleteSearchesJobIntentService, and a successfully deleted saved search offers an Undo that
 * saves it again. A hint banner shows until the user has closed it once. A search passed in the
 * login extras is saved after a successful login.
 */
package nl.brisabex.android.features.placing.mymp.savedsearch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.evtetec.android.core.eventbus.SavedSearchesReceivedEvent;
import com.evtetec.android.core.eventbus.SearchHistoryDeletedEvent;
import com.evtetec.android.core.eventbus.SearchSavedEvent;
import com.evtetec.android.core.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.core.ui.dialog.MpAlertDialog;
import com.evtetec.android.core.ui.dialog.WaitingDialogFragment;
import com.evtetec.android.core.ui.surveys.UserZoomWrapper;
import com.evtetec.android.core.ui.view.MultiScreenHelper;
import com.evtetec.android.core.ui.view.NavigationDrawerItem;
import com.evtetec.android.core.utils.MpCategoryLogoDrawableProvider;
import com.evtetec.android.core.utils.ViewStubHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.LrpActivity;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.config.MonolithConfig;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.event.SavedSearchDeletedEvent;
import nl.brisabex.android.features.placing.mymp.core.MyMpBaseActivity;
import nl.brisabex.android.features.placing.mymp.core.MyMpItemsAdapter;
import nl.brisabex.android.features.placing.mymp.core.MyMpListFragment;
import nl.brisabex.android.features.placing.mymp.core.MyMpScreen;
import nl.brisabex.android.intentservice.DeleteSearchesJobIntentService;
import nl.brisabex.android.service.SearchHistoryController;
import nl.brisabex.android.utils.CategoryCache;
import nl.brisabex.android.utils.analytics.AnalyticsSearchHistory;

import org.koin.java.KoinJavaComponent;

public class MySearchHistoryFragment extends MyMpListFragment<SearchParams> {
    /**
     * Bundle key whose value, a SearchParams, is saved in onSuccessfulLogin.
     */
    public static final String SEARCH_PARAMS = "SearchParams";

    /**
     * Assigned in onViewCreated because it needs a Context, and handed to the adapter by
     * createAdapter.
     */
    private MpCategoryLogoDrawableProvider logoDrawableProvider;
    private final SearchHistoryController searchHistoryController = (SearchHistoryController) KoinJavaComponent.get(SearchHistoryController.class);
    private MonolithConfig monolithConfig = (MonolithConfig) KoinJavaComponent.get(MonolithConfig.class);

    @NonNull
    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View v = aInflater.inflate(R.layout.my_ads, aContainer, false);
        // The adapter may not exist yet here, in which case the banner stays hidden; onViewUpdated
        // checks it again after each redraw.
        showHintBanner(v);
        return v;
    }

    private void showHintBanner(final View aView) {
        // A counter persisted in MpSettings. The banner shows only while it is 0, and one close
        // raises it to 1, which hides the banner for good.
        int timesHintClosed = MpSettings.getCountForKey("TIMES_SAVED_SEARCHES_OVERVIEW_HINT_CLOSED");
        if (timesHintClosed < 1) {
            final View feedBackView = ViewStubHelper.findStubbedViewById(aView, R.id.feedbackStub, R.id.feedback);
            // The banner is hidden when the stub view can't be found, when the adapter isn't built
            // yet, or when the list has no real items.
            if (feedBackView == null || adapter == null || adapter.realItemCount() <= 0) {
                MultiScreenHelper.changeVisibility(feedBackView, View.GONE);
                return;
            } else {
                feedBackView.setVisibility(View.VISIBLE);
            }

            // The close button and the banner itself dismiss it the same way: they bump the
            // counter and hide the view.
            feedBackView.findViewById(R.id.feedbackClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MpSettings.increaseCountForKey("TIMES_SAVED_SEARCHES_OVERVIEW_HINT_CLOSED", 1);
                    feedBackView.setVisibility(View.GONE);
                }
            });

            // R.id.feedback is the banner's own id, and findViewById returns the view itself on a
            // match, so tapping anywhere on the banner closes it.
            feedBackView.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MpSettings.increaseCountForKey("TIMES_SAVED_SEARCHES_OVERVIEW_HINT_CLOSED", 1);
                    feedBackView.setVisibility(View.GONE);
                }
            });

        }
    }

    @Override
    protected MyMpItemsAdapter<SearchParams> createAdapter() {
        // The adapter is built from the controller's current list, the Koin CategoryCache, this
        // fragment as click listener and the logo provider.
        return new SearchHistoryListAdapter(getActivity(), (CategoryCache) KoinJavaComponent.get(CategoryCache.class), this, searchHistoryController.getItems(), logoDrawableProvider);
    }

    @Override
    protected void refresh() {
        searchHistoryController.refresh();
        // A user-started refresh also shows the spinner; the background variant below does not.
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refreshInBackground() {
        searchHistoryController.refresh();
    }


    @Override
    public boolean isRefreshPossible() {
        // Only logged-in users can pull to refresh.
        return getHzUserSettings().isUserLoggedIn();
    }

    @Override
    protected void trackPageView() {
        // The page view comes from MyMpScreen.SAVED_SEARCHES, and nothing is sent when it is null.
        PageViewGaEvent pageView = MyMpScreen.SAVED_SEARCHES.getPageViewEvent();
        if (pageView != null) {
            analyticsTracker.sendPageView(pageView.getUrl(), pageView.getPageType());
        }
    }

    @Override
    public NavigationDrawerItem getMatchingNavigationDrawerItem() {
        return NavigationDrawerItem.NAVIGATION_MY_MP_SEARCH_HISTORY;
    }

    @Override
    protected void handleItemClicked(SearchParams params, final int aPosition, View aView) {
        // Saved and recent searches open the results activity through different intent factories.
        Intent intent = params.isSavedSearch() ? LrpActivity.intentForSavedSearch(params, getContext()) : LrpActivity.intentForRecentSearch(params, getContext());
        startActivity(intent);
        // The tapped position is sent as the event label, converted to a string.
        analyticsTracker.sendEvent(GAEventCategory.MYMP, "SearchHistory-" + (params.isSavedSearch() ? "Saved" : "Recent"), aPosition + "");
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
    protected void deleteItems(final List<Integer> positions) {
        // An empty selection does nothing and no dialog appears.
        if (0 == positions.size()) {
            return;
        }
        AlertDialog.Builder builder = new MpAlertDialog.Builder(getActivity());
        builder
                .setTitle(null)
                .setMessage(getResources().getQuantityText(com.evtetec.android.core.appresources.R.plurals.eraseSearchHistoryAreYouSure, positions.size()))
                .setCancelable(false)
                .setNegativeButton(com.evtetec.android.core.appresources.R.string.cancel, null)
                .setPositiveButton(com.evtetec.android.core.appresources.R.string.remove, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface aDialog, int aWhich) {
                        // The waiting dialog is hidden by hideWaitingDialog in the event handlers
                        // below.
                        WaitingDialogFragment.showWaitingDialog(getActivity());
                        ArrayList<SearchParams> itemsToDelete = new ArrayList<>();

                        // The selected positions are turned into SearchParams objects now, while
                        // the adapter still shows the same rows, because the service receives
                        // objects rather than positions.
                        for (int i = 0; i < positions.size(); i++) {
                            itemsToDelete.add((SearchParams) adapter.getItem(positions.get(i)));
                        }

                        DeleteSearchesJobIntentService.deleteSearches(itemsToDelete);
                    }
                }).setInverseBackgroundForced(true);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /* Events */

    public void onEventMainThread(SavedSearchesReceivedEvent aEvent) {
        // After a load error the view is still redrawn, using whatever items the controller holds.
        if (aEvent.hasError()) {
            showLoadingError();
        }
        updateView();
        // Removing the sticky event keeps EventBus from delivering it again to a later sticky
        // registration.
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(aEvent);
    }

    public void onEventMainThread(SearchSavedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(0, getString(com.evtetec.android.core.appresources.R.string.savingSearchFailedMessage), getActivity());
            AnalyticsSearchHistory.trackEvent("SaveSearchFail");
        } else {
            InfoDialogFragment.showWithMessage(0, getString(com.evtetec.android.core.appresources.R.string.savingSearchSuccesMessage), getActivity());
            AnalyticsSearchHistory.trackEvent("SaveSearchSuccess");
        }
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
        updateView();
    }

    public void onEventMainThread(SearchHistoryDeletedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        ((MyMpBaseActivity) getActivity()).finishActionMode();
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(event.getErrorMessage(), getActivity());
        }
        // The controller is refreshed whether the deletion succeeded or failed, so the list is
        // reloaded either way.
        searchHistoryController.refresh();
        updateView();
        de.greenrobot.event.EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(SavedSearchDeletedEvent event) {
        WaitingDialogFragment.hideWaitingDialog(getActivity());
        if (event.hasError()) {
            // Only HTTP 403 means the user isn't the owner. The null check guards the unboxing of
            // the Integer, so a missing status code falls through to the generic failure message.
            if (event.getLastHttpStatusCode() != null && event.getLastHttpStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                InfoDialogFragment.showWithMessage(0, getString(com.evtetec.android.core.appresources.R.string.savedSearchDeleteNotOwnerMessage), getActivity());
                AnalyticsSearchHistory.trackEvent("SaveSearchDeleteFail", "NotOwner");
            } else {
                InfoDialogFragment.showWithMessage(0, getString(com.evtetec.android.core.appresources.R.string.savedSearchDeleteFailedMessage), getActivity());
                AnalyticsSearchHistory.trackEvent("SaveSearchDeleteFail", "OnError");
            }
        } else {
            if (getView() != null) {
                // The snackbar stays up for 5000 ms, which gives the user time to press Undo.
                final Snackbar deleteSnackBar = Snackbar.make(getView(), com.evtetec.android.core.appresources.R.string.savedSearchDeleteSuccesMessage, 5000);
                deleteSnackBar.setAction("Undo", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsSearchHistory.trackEvent("SaveSearchAttempt", "undoDelete");
                        // Undo saves the deleted search's params again through the merged API and
                        // shows the saving dialog.
                        ApiProvider.getInstance().getMergedApi().saveSearch(event.searchParams);
                        WaitingDialogFragment.showWaitingDialog(getActivity(), getString(com.evtetec.android.core.appresources.R.string.savedSearchSaving));
                    }


                });
                deleteSnackBar.setActionTextColor(Color.WHITE);
                // The text view may hold up to 4 lines so the delete message isn't cut off after
                // the default line count.
                final View view = deleteSnackBar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setMaxLines(4);
                }
                deleteSnackBar.show();
            } else {
                // With no view to attach a snackbar to, the success message is shown as a dialog
                // instead.
                InfoDialogFragment.showWithMessage(0, getString(com.evtetec.android.core.appresources.R.string.savedSearchDeleteSuccesMessage), getActivity());
            }
            AnalyticsSearchHistory.trackEvent("SaveSearchDeleteSuccess");
        }
        // This handler only notifies the adapter. Unlike the others, it neither calls updateView
        // nor removes the sticky event.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onViewUpdated() {
        // Re-evaluates the hint banner now that the adapter may hold items.
        showHintBanner(getView());
    }

    @Override
    public void onSuccessfulLogin(Bundle aExtra) {
        // The pending search is saved before the base login handling runs. The waiting dialog is
        // shown only while an activity is attached.
        if (aExtra != null && aExtra.getSerializable(SEARCH_PARAMS) != null) {
            AnalyticsSearchHistory.trackEvent("SaveSearchAttempt");
            ApiProvider.getInstance().getMergedApi().saveSearch((SearchParams) aExtra.getSerializable(SEARCH_PARAMS));
            if (getActivity() != null) {
                WaitingDialogFragment.showWaitingDialog(getActivity(), getString(com.evtetec.android.core.appresources.R.string.savedSearchSaving));
            }
        }
        super.onSuccessfulLogin(aExtra);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, not at field initialisation, because it needs a Context.
        logoDrawableProvider = new MpCategoryLogoDrawableProvider(requireContext());
        triggerSurvey(requireActivity());
    }

    private void triggerSurvey(Activity activity) {
        // The survey is triggered only when MonolithConfig enables it for saved searches.
        if (monolithConfig.getSupportsSavedSearchesSurvey()) {
            UserZoomWrapper.INSTANCE.triggerSurveyForTag(activity, getString(com.evtetec.android.feature.search.R.string.userZoomSurveyTagSavedSearches));
        }
    }
}
