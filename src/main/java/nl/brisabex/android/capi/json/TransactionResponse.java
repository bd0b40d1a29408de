/*
 * JSON response carrying the payment URL for a transaction.
 */
package nl.brisabex.android.capi.json;

public class TransactionResponse {
    public String paymentUrl;
}
