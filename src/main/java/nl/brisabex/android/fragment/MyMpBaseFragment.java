/*
 * Base for the pages of the "my" pager. It finds and styles the swipe-refresh layout, routes pulls
 * to the abstract refresh, and keeps pull-to-refresh enabled only while the user is logged in.
 * Subclasses provide refresh for user-triggered reloads, refreshInBackground, which runs on resume
 * and whenever the page becomes visible, and trackPageView. updateView stops the spinner and then
 * calls the onViewUpdated hook. A successful login event triggers a refresh and re-checks whether
 * pulling is allowed.
 */
package nl.brisabex.android.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.event.UserLoginResultEvent;
import com.evtetec.android.core.ui.dialog.InfoDialogFragment;

public abstract class MyMpBaseFragment extends MpFragment implements MyMpPagerPage {

    /**
     * Null until onActivityCreated, and it stays null if the layout has no swipeRefreshLayout
     * view; the helpers in this class check for null before using it.
     */
    protected SwipeRefreshLayout refreshLayout;

    protected void enablePullToRefresh(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);

        }
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    protected SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public boolean isDeletePossible() {
        // Default for pages without deletable content; the list subclass overrides it based on its
        // item count.
        return false;
    }

    @Override
    public boolean isRefreshPossible() {
        // Whether refresh is possible depends only on login state.
        return MpDataModel.isUserLoggedIn();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        if (refreshLayout != null) {
            // Set ProgressBar color
            refreshLayout.setColorSchemeResources(R.color.white);
            // Set Background color for ProgressBar
            refreshLayout.setProgressBackgroundColorSchemeResource(R.color.action);
            refreshLayout.setSize(SwipeRefreshLayout.LARGE); //DEFAULT|LARGE
            // Set Listener for PullToRefresh
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    MyMpBaseFragment.this.refresh();
                }
            });
            // Starts disabled for logged-out users; onSuccessfulLogin enables it again through
            // isRefreshPossible.
            refreshLayout.setEnabled(MpDataModel.isUserLoggedIn());
        }
    }

    public void onEventMainThread(UserLoginResultEvent result) {
        if (!result.hasError()) {
            onSuccessfulLogin(result.getExtras());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads silently on every resume, without showing the spinner.
        refreshInBackground();
    }

    @Override
    public void onSuccessfulLogin(Bundle extras) {
        refresh();
        enablePullToRefresh(isRefreshPossible());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both the background reload and the page-view tracking happen each time the page becomes
        // visible, not when it is hidden.
        if (isVisibleToUser) {
            refreshInBackground();
            trackPageView();
        }
    }

    protected abstract void refresh();

    protected abstract void refreshInBackground();

    protected void showErrorDialog(int titeRes, String errorMessage) {
        // A null message falls back to the generic retry-later text.
        String msg = errorMessage != null ? errorMessage : getResources().getString(R.string.errorRetryLater);
        InfoDialogFragment.showWithMessage(titeRes, msg, getActivity());
    }

    protected void showLoadingError() {
        // The toast is shown only while the fragment still has a view, so a result that arrives
        // after the view is gone shows nothing.
        if (getView() != null) {
            Toast.makeText(getActivity(), R.string.errorTryAgainLater, Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract void trackPageView();

    /**
     * Called once new data arrives; it clears the spinner first and then runs the subclass hook.
     */
    protected void updateView() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        onViewUpdated();
    }

    protected void onViewUpdated() {
    }


}
