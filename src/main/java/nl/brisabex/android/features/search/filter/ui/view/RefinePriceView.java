/*
 * Replaces the contents of the given container with one price filter row built by
 * PriceRefineAttributeView from the session's search parameters, clearing first so repeated init
 * calls leave a single row.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.activity.search.SearchSession;

public class RefinePriceView {
    public RefinePriceView() {

    }

    public void init(FragmentActivity activity,
                            Fragment fragment,
                            ViewGroup priceView,
                            SearchSession searchSession) {
        priceView.removeAllViews();

        RefineAttributeView priceInpView = PriceRefineAttributeView.createFor(searchSession.searchParams);
        priceView.addView(priceInpView.getView(activity, fragment));
    }
}
