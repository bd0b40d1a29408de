/*
 * Rebuilds the location and distance filter. init finds the locationAndDistanceTop container
 * inside the given view, clears it and adds the single row that LocationRefineAttributeView builds
 * from the session's search parameters.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.ui.fragment.MpFragment;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchSession;

public class RefineLocationView {
    public RefineLocationView() {}

    public void init(FragmentActivity activity,
                            MpFragment fragment,
                            ViewGroup locationView,
                            SearchSession searchSession) {
        ViewGroup locationAndDistanceContainer = (ViewGroup) locationView.findViewById(R.id.locationAndDistanceTop);
        // Clearing keeps repeated init calls from showing the row twice.
        locationAndDistanceContainer.removeAllViews();

        RefineAttributeView locAndDistInpView = LocationRefineAttributeView.createFor(searchSession.searchParams);
        locationAndDistanceContainer.addView(locAndDistInpView.getView(activity, fragment));
    }
}
