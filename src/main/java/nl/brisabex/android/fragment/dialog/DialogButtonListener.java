package nl.brisabex.android.fragment.dialog;

import android.os.Bundle;

/**
 * Interface definition for a callback to be invoked when a {@link InfoDialogFragment}'s button is clicked.
 */
public interface DialogButtonListener {

    /**
     * This method will be invoked when the positive button of the dialog is pressed.
     */
    public void doPositiveClick(Bundle clientBundle);

    /**
     * This method will be invoked when the negative button of the dialog is pressed.
     */
    public void doNegativeClick(Bundle clientBundle);
}
