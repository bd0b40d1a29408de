package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

import nl.brisabex.android.activity.search.SearchSession;

/**
 * Fills a layout with just the placed-since row.
 */
public class PlacedSectionRenderer
{
    /**
     * Shows the placed-since refine item as a single refine section.
     *
     * @param badgeLayout         The ViewGroup which holds the badges
     * @param searchSession       The current SearchSession of the app
     * @param searchRefineSource  The place where the userChoice is initiated
     */
    public void init(
        FragmentActivity activity, Fragment fragment, ViewGroup badgeLayout,
        SearchSession searchSession,
        SearchRefineSource searchRefineSource )
    {
        // The view is added without a null check. This relies on the placed-since title never
        // being empty.
        badgeLayout.removeAllViews();

        badgeLayout.addView( PlacedSinceRefineView.createFor( searchSession.searchParams )
            .getView( activity, fragment, searchRefineSource, null ) );
    }
}
