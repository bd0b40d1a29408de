package nl.brisabex.android.fragment.dialog;

/**
 * Interface definition for a callback to be invoked when a AlertDialog/InfoDialogFragment has been canceled
 */
public interface DialogCanceledListener {

    /**
     * Unlike DialogButtonListener, this callback receives no client bundle.
     */
    void onCancel();
}
