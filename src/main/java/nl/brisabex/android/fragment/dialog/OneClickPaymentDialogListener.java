/*
 * Callback a host activity implements; OneClickConfirmationDialogFragment calls confirmPay on its
 * confirm button.
 */
package nl.brisabex.android.fragment.dialog;

public interface OneClickPaymentDialogListener {
    void confirmPay();
}
