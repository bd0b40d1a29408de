/*
 * Serializable payment setup fields; origin defaults to "PostAd" unless a caller overwrites it.
 */
package nl.brisabex.android.capi.json;

import java.io.Serializable;

public class PaymentInitialization implements Serializable {

    public String preferredPaymentMethod;
    public boolean userAgreesToRunningSubscriptionTerms;
    public String orderId;
    public String origin = "PostAd";
}
