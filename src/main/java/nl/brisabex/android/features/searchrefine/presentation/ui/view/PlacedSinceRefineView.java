package nl.brisabex.android.features.searchrefine.presentation.ui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.android.core.datamodel.search.SearchParams;

import nl.brisabex.android.features.searchrefine.SearchRefineSource;

import nl.brisabex.android.MpApplication;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.PlacedSinceDialog;
import unnamed.PlacedSinceDisplayHelper;
import unnamed.ResourceIds;
import unnamed.SearchItemClickListener;

/**
 * Refine row for the placed-since filter. Its value comes from the params given at creation.
 */
class PlacedSinceRefineView extends RefineItemView
{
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
        @Nullable SearchItemClickListener listener )
    {
        // The listener and source are ignored here. The dialog is created without arguments and
        // reports only to the target fragment.
        return v -> {
            PlacedSinceDialog dialog = PlacedSinceDialog.newInstance();
            dialog.setTargetFragment( fragment, 0 );
            dialog.show( activity.getSupportFragmentManager(), "placedSinceDialogTag" );
        };
    }

    @Override
    protected String getDisplayTitle()
    {
        return MpApplication.getAppContext().getString( ResourceIds.StringIds.placedSince );
    }

    @Override
    public String getDisplayValue()
    {
        return PlacedSinceDisplayHelper.getDisplayString( searchParams.getPlacedSinceSelection() );
    }
}
