/*
 * Base fragment for a MyMp tab that adds pull-to-refresh, reloads on every resume and after a
 * successful login, and sends a page view each time it resumes. Subclasses supply refresh(),
 * refreshInBackground() and the page view event. When loading finishes they call updateView(),
 * which stops the spinner and runs the onViewUpdated() hook. The pull gesture is enabled only for
 * a logged-in user. refreshLayout is null until onActivityCreated, and stays null if the view has
 * no swipe layout, so every use checks for null.
 */
package com.evtetec.android.feature.mympvertical.core;

import android.os.Bundle;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtetec.android.core.eventbus.UserLoginResultEvent;
import com.evtetec.android.core.tracking.analytics.PageViewGaEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;
import com.evtetec.android.feature.mympvertical.Resources2;

import org.koin.java.KoinJavaComponent;

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import unnamed.DesignResourceIds;
import nl.brisabex.android.fragment.MyMpPagerPage;
import androidx.annotation.Nullable;
import unnamed.ResourceIds;

/**
 * Base class for refreshable MyMp tab fragments.
 */
public abstract class MyMpRefreshableFragment extends MyMpVerticalBaseFragment implements MyMpPagerPage {
    /**
     * Resolved from Koin when the fragment is constructed and shared with subclasses.
     */
    protected final AnalyticsTracker analyticsTracker = (AnalyticsTracker) KoinJavaComponent.get(AnalyticsTracker.class);
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Does nothing before onActivityCreated or when the layout has no swipe view.
     */
    protected void enablePullToRefresh(final boolean enabled) {
        if(refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Nullable
    protected abstract PageViewGaEvent getPageViewEvent();

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public boolean isDeletePossible() {
        return false;
    }

    @Override
    public boolean isRefreshPossible() {
        // Refreshing needs a logged-in user; onSuccessfulLogin uses this to re-enable the pull
        // gesture.
        return getHzUserSettings().isUserLoggedIn();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up only here, after the activity is created, so it is null before this callback.
        refreshLayout = (SwipeRefreshLayout) findViewById(Resources2.Ids.swipeRefreshLayout);
        if(refreshLayout != null) {
            refreshLayout.setColorSchemeResources(ResourceIds.color.refreshIconForeground);
            refreshLayout.setProgressBackgroundColorSchemeResource(DesignResourceIds.color.signalActionDefault);
            refreshLayout.setSize(SwipeRefreshLayout.LARGE);
            // A swipe calls the subclass refresh(), which must end with updateView() or the
            // spinner keeps turning.
            refreshLayout.setOnRefreshListener(this::refresh);
            // Starts disabled for logged-out users; onSuccessfulLogin turns it on once they log
            // in.
            refreshLayout.setEnabled(getHzUserSettings().isUserLoggedIn());
        }
    }

    public void onEventMainThread(final UserLoginResultEvent userLoginResultEvent) {
        if(!userLoginResultEvent.hasError()) {
            // Failed login results are ignored; only a success forwards its extras.
            onSuccessfulLogin(userLoginResultEvent.getExtras());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, then sends the page view.
        refreshInBackground();
        trackPageView();
    }

    /* Refresh Notification */

    @Override
    public void onSuccessfulLogin(final Bundle extras) {
        refresh();
        // Reloads first, then enables the pull gesture to match the new login state.
        enablePullToRefresh(isRefreshPossible());
    }

    protected abstract void refresh();

    protected abstract void refreshInBackground();

    /* Helpers */

    protected void showErrorDialog(final int messageRes, @Nullable final String errorMessage) {
        // A null errorMessage falls back to the generic retry-later text.
        InfoDialogFragment.showWithMessage(messageRes, (errorMessage == null ? getResources().getString(ResourceIds.string.errorRetryLater) : errorMessage), getActivity());
    }

    protected void showLoadingError() {
        if (getView() != null) {// Only if the user is still there
            Toast.makeText(getActivity(), ResourceIds.string.errorTryAgainLater, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a page view for this tab, if it has a page view event.
     */
    protected void trackPageView() {
        PageViewGaEvent event = getPageViewEvent();
        if(event != null) {
            analyticsTracker.sendPageView(event.getUrl(), event.getPageType());
        }
    }

    /**
     * Stops the refresh indicator and notifies {@link #onViewUpdated()}.
     */
    protected void updateView() {
        if(refreshLayout != null) {
            // Stops the spinner started by a swipe; without this it keeps turning after data
            // arrives.
            refreshLayout.setRefreshing(false);
        }
        onViewUpdated();
    }

    /**
     * Gets called from {@link #updateView()} once the UI is updated.
     */
    protected void onViewUpdated() {
    }
}
