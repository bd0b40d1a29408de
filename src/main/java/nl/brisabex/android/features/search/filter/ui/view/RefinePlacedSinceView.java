/*
 * Replaces the contents of the given container with one placed-since filter row built from the
 * session's search parameters; clearing first means a second init call swaps the row rather than
 * adding another.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.activity.search.SearchSession;

public class RefinePlacedSinceView {
    public void init(FragmentActivity activity,
                            Fragment fragment,
                            ViewGroup placedSinceView,
                            SearchSession searchSession) {
        placedSinceView.removeAllViews();

        RefineAttributeView datePostedInpView = PlacedSinceRefineAttributeView.createFor(searchSession.searchParams);
        placedSinceView.addView(datePostedInpView.getView(activity, fragment));
    }
}
