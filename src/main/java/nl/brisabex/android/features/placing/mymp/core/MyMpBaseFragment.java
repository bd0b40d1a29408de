/*
 * Base fragment for pages with an optional pull-to-refresh layout, whose refresh is tied to the
 * login state. The layout is found in onActivityCreated and styled there, and each later use
 * checks it for null. Subclasses supply refresh, background refresh and page tracking. Each resume
 * runs both of the latter, and a successful login triggers a full refresh and re-enables pulling.
 */
package nl.brisabex.android.features.placing.mymp.core;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtetec.android.core.eventbus.UserLoginResultEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;

import nl.brisabex.android.R;

public abstract class MyMpBaseFragment extends MyMpVerticalBaseFragment implements MyMpPagerPage {

    protected SwipeRefreshLayout refreshLayout;

    protected void enablePullToRefresh(boolean enablePullRefresh) {
        if (this.refreshLayout != null) {
            this.refreshLayout.setEnabled(enablePullRefresh);
        }
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    public boolean isDeletePossible() {
        return false;
    }

    /**
     * Refreshing is allowed only for a logged-in user; onActivityCreated and onSuccessfulLogin
     * both use this state to enable the layout.
     */
    @Override
    public boolean isRefreshPossible() {
        return getHzUserSettings().isUserLoggedIn();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lookup may return null when the page layout has no such view. Every method that
        // touches refreshLayout checks for that.
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        if (this.refreshLayout != null) {
            this.refreshLayout.setColorSchemeResources(com.evtetec.android.core.appresources.R.color.refreshIconForeground);
            this.refreshLayout.setProgressBackgroundColorSchemeResource(com.evtetec.android.core.designsystemtokens.R.color.signalActionDefault);
            this.refreshLayout.setSize(SwipeRefreshLayout.LARGE);
            this.refreshLayout.setOnRefreshListener(this::refresh);
            this.refreshLayout.setEnabled(getHzUserSettings().isUserLoggedIn());
        }
    }

    /**
     * Failed logins are ignored; only a successful result refreshes the page.
     */
    public void onEventMainThread(UserLoginResultEvent loginResult) {
        if (!loginResult.hasError()) {
            this.onSuccessfulLogin(loginResult.getExtras());
        }

    }

    /**
     * Runs on every resume, so data is refreshed and a page view tracked each time the page
     * returns to the foreground.
     */
    public void onResume() {
        super.onResume();
        this.refreshInBackground();
        this.trackPageView();
    }

    public void onSuccessfulLogin(Bundle extras) {
        this.refresh();
        // This runs after login, so isRefreshPossible now returns true and pull-to-refresh turns
        // on.
        this.enablePullToRefresh(this.isRefreshPossible());
    }

    protected abstract void refresh();

    protected abstract void refreshInBackground();

    protected abstract void trackPageView();

    protected void onViewUpdated() {
    }

    /**
     * A null message falls back to a generic retry-later text, so the dialog always has a body.
     */
    protected void showErrorDialog(int title, @Nullable String errorMessage) {
        if (errorMessage == null) {
            errorMessage = this.getResources().getString(com.evtetec.android.core.appresources.R.string.errorRetryLater);
        }

        InfoDialogFragment.showWithMessage(title, errorMessage, this.getActivity());
    }

    /**
     * The toast shows only while the fragment has a view, so late load failures after teardown
     * stay silent.
     */
    protected void showLoadingError() {
        if (this.getView() != null) {
            Toast.makeText(this.getActivity(), com.evtetec.android.core.appresources.R.string.errorTryAgainLater, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stops the refresh spinner before the subclass hook runs, whether or not a refresh was in
     * progress.
     */
    protected void updateView() {
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }

        this.onViewUpdated();
    }
}
