package nl.brisabex.android.fragment.dialog;

import androidx.annotation.NonNull;

import nl.brisabex.android.activity.search.SearchParams;

/**
 * Receives the "placed since" period picked in the placed-since selection dialog.
 */
public interface PlacedSinceSelectionDialogListener {
    void placedSinceValueSelected(@NonNull SearchParams.PlacedSince value);
}
