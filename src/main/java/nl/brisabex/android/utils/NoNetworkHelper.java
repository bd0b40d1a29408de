/*
 * Shows or hides a screen's no-network view depending on whether the app has a connection. It
 * shows the view by inflating the given stub or, when there is no stub, by making an existing
 * noNetworkLayout visible. Tapping that view hides it again.
 */
package nl.brisabex.android.utils;

import android.view.View;
import android.view.ViewStub;

import com.evtetec.android.core.ui.view.MultiScreenHelper;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;

public class NoNetworkHelper {

    private void setNoNetworkViewClickListener(final View noNetworkView) {
        if (noNetworkView != null) {
            noNetworkView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    noNetworkView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Uses the stub when one is given; otherwise it relies on a noNetworkLayout already inside
     * mainView.
     */
    private void showNoNetworkViewIfNecessary(final View mainView, ViewStub noNetworkViewStub) {
        if (noNetworkViewStub != null) {
            View view = noNetworkViewStub.inflate();
            MultiScreenHelper.changeVisibility(view, View.VISIBLE);
        } else {
            View stubView = mainView.findViewById(R.id.noNetworkLayout);
            MultiScreenHelper.changeVisibility(stubView, View.VISIBLE);
        }
    }

    public void handleNoNetworkViewVisibility(final View mainView, ViewStub noNetworkViewStub) {
        if (MpApplication.hasAConnection()) {
            final View noNetworkView = mainView.findViewById(R.id.noNetworkLayout);
            MultiScreenHelper.changeVisibility(noNetworkView, View.GONE);
        } else {
            showNoNetworkViewIfNecessary(mainView, noNetworkViewStub);
        }
        // This runs on both branches, so the tap listener is added whenever a view with that id is
        // found; if none is found, nothing happens.
        setNoNetworkViewClickListener(mainView.findViewById(R.id.noNetworkLayout));
    }
}
