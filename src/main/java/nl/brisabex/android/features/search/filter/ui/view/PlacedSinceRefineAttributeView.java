/*
 * Backs the placed-since filter row: the title is a fixed string resource, the value comes from
 * the search parameters' current placed-since selection, and a click opens a selection dialog
 * attached to the target fragment. The class is package-private and, outside itself, can be built
 * only through createFor.
 */
package nl.brisabex.android.features.search.filter.ui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.fragment.dialog.PlacedSinceSelectionDialogFragment;

class PlacedSinceRefineAttributeView extends RefineAttributeView {

    private final SearchParams searchParams;

    private PlacedSinceRefineAttributeView(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public static PlacedSinceRefineAttributeView createFor(SearchParams searchParams) {
        return new PlacedSinceRefineAttributeView(searchParams);
    }

    @Override
    public View.OnClickListener getClickListener(final FragmentActivity fragmentActivity, final Fragment target) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created with no arguments; setting the target fragment lets it
                // reach the caller through getTargetFragment.
                PlacedSinceSelectionDialogFragment dialogFragment = PlacedSinceSelectionDialogFragment.newInstance();
                dialogFragment.setTargetFragment(target, 0);
                dialogFragment.show(fragmentActivity.getSupportFragmentManager(), "placedSinceDialogTag");
            }
        };

    }

    @Override
    protected String getDisplayTitle() {
        return MpApplication.getAppContext().getString(R.string.placedSince);
    }

    @Override
    public String getDisplayValue() {
        // Delegates formatting to the selection object held in the search parameters.
        return searchParams.getPlacedSinceSelection().getDisplayString();
    }
}
