/*
 * Holds string constants used as payment method identifiers and as fragment and bundle keys;
 * PaymentOrderFragment maps the method strings to grid icons and passes them to the payment
 * controller.
 */
package nl.brisabex.android.fragment.syi;

public class PaymentTags {
    public static final String FRAGMENT_TAG_PAYMENT_ORDER = "paymentOrder";
    public static final String PAYMENT_BUNDLE = "paymentBundel";
    public static final String ONE_CLICK = "ONE_CLICK";
    public static final String IDEAL = "IDEAL";
    public static final String PAYPAL = "PAYPAL";
    public static final String MASTERCARD = "MASTERCARD";
    public static final String VISA = "VISA";
    public static final String AMERICAN_EXPRESS = "AMERICAN_EXPRESS";

    public static final String EXTRA_PAYMENT_ITEM = "extraPaymentItem";
}
