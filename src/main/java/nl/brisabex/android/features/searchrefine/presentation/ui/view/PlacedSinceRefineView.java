/*
 * Refine row for the placed-since filter. It takes its title from a string resource and its value
 * from the placed-since selection in the wrapped SearchParams, and a click opens the placed-since
 * selection dialog.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.activity.search.SearchParams;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

import nl.brisabex.android.MpApplication;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import nl.brisabex.android.R;
import nl.brisabex.android.fragment.dialog.PlacedSinceSelectionDialogFragment;

class PlacedSinceRefineView extends RefineAttributeView
{
    /**
     * Read on every getDisplayValue call rather than copied, so the row shows whatever selection
     * the params hold when it is built.
     */
    private final SearchParams searchParams;

    private PlacedSinceRefineView( SearchParams searchParams )
    {
        this.searchParams = searchParams;
    }

    public static PlacedSinceRefineView createFor( SearchParams searchParams )
    {
        return new PlacedSinceRefineView( searchParams );
    }

    @Override
    public View.OnClickListener
    getClickListener(
        FragmentActivity activity, Fragment fragment, @NonNull SearchRefineSource searchRefineSource,
        @Nullable RefineAttributeClickListener listener )
    {
        return v -> {
            PlacedSinceSelectionDialogFragment dialog = PlacedSinceSelectionDialogFragment.newInstance();
            // Setting the target fragment lets the dialog report its choice back to the hosting
            // fragment, with request code 0.
            dialog.setTargetFragment( fragment, 0 );
            dialog.show( activity.getSupportFragmentManager(), "placedSinceDialogTag" );
        };
    }

    @Override
    protected String getDisplayTitle()
    {
        return MpApplication.getAppContext().getString( R.string.placedSince );
    }

    @Override
    public String getDisplayValue()
    {
        return searchParams.getPlacedSinceSelection().getDisplayString();
    }
}
