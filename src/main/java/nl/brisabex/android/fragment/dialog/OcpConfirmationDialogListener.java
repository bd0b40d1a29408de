package nl.brisabex.android.fragment.dialog;

/**
 * Told when the user confirms a one-click payment.
 */
public interface OcpConfirmationDialogListener {
    void onOcpPaymentConfirmed();
}
