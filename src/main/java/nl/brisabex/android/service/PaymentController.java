/*
 * Holds in memory the state of one payment flow: the order being paid, the offered methods, the
 * one-click flags, where the payment started and what is being bought. initializeNewPayment clears
 * the previous flow with reset and then stores the new values. Screens read these values and
 * record the user's choice with setSelectedPaymentMethod. getPaymentInitialization turns the
 * stored values into the request object.
 */
package nl.brisabex.android.service;

import java.util.ArrayList;

import nl.brisabex.android.capi.json.Order;
import nl.brisabex.android.capi.json.OrderItem;
import nl.brisabex.android.capi.json.PaymentInitialization;
import nl.brisabex.android.capi.json.Product;
import nl.brisabex.android.fragment.PaymentItemType;
import nl.brisabex.android.fragment.PaymentOrigin;

public class PaymentController {

    public static final String ONE_CLICK = "ONE_CLICK";

    public static final String STATUS_PAID = "PAID";

    private PaymentItemType paymentItemType;
    private PaymentOrigin paymentOrigin;

    private String paymentMethod;
    private ArrayList<String> paymentMethods;

    private OrderRecreator orderRecreator;
    private Order order;

    private boolean oneClickAvailable;
    private boolean featureInvolved;
    private boolean oneClickBlocked;

    private String orderScreenTopMessage;

    public void initializeNewPayment(Order order, ArrayList<String> paymentMethods,
                                     boolean oneClickAvailable, boolean oneClickBlocked,
                                     PaymentItemType paymentItemType, PaymentOrigin paymentOrigin,
                                     boolean featureInvolved) {
        // reset runs first so that a selected method or order recreator from an earlier flow does
        // not carry over into this one.
        reset();
        this.order = order;
        this.paymentMethods = paymentMethods;
        this.oneClickAvailable = oneClickAvailable;
        this.featureInvolved = featureInvolved;
        this.paymentItemType = paymentItemType;
        this.paymentOrigin = paymentOrigin;
        this.oneClickBlocked = oneClickBlocked;
    }

    /**
     * Clearing the order makes isOrderInProgress return false afterwards; oneClickAvailable drops
     * back to false.
     */
    public void reset() {
        paymentMethod = null;
        orderRecreator = null;
        order = null;
        paymentMethods = null;
        oneClickAvailable = false;
        paymentItemType = null;
        paymentOrigin = null;
    }

    public boolean isOrderInProgress(){
        return order != null;
    }

    public boolean isOneClickAvailable() {
        return oneClickAvailable;
    }

    public boolean isFeatureInvolved() {
        return featureInvolved;
    }

    public ArrayList<String> getPaymentOptions() {
        return paymentMethods;
    }

    public Order getOrder() {
        return order;
    }

    public PaymentOrigin getPaymentOrigin() {
        return paymentOrigin;
    }

    public PaymentItemType getPaymentItemType() {
        return paymentItemType;
    }

    public void setSelectedPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getSelectedPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Needs a non-null order and origin, so call it after initializeNewPayment and before reset;
     * otherwise it throws NullPointerException. The subscription-terms flag is always sent as
     * true, and the origin is sent as the enum constant's name.
     */
    public PaymentInitialization getPaymentInitialization() {
        PaymentInitialization paymentInitialization = new PaymentInitialization();
        paymentInitialization.orderId = order.id;
        paymentInitialization.userAgreesToRunningSubscriptionTerms = true;
        paymentInitialization.preferredPaymentMethod = paymentMethod;
        paymentInitialization.origin = paymentOrigin.name();

        return paymentInitialization;
    }

    public OrderRecreator getOrderRecreator() {
        return orderRecreator;
    }

    public void setOrderRecreator(OrderRecreator orderRecreator) {
        this.orderRecreator = orderRecreator;
    }

    /**
     * Returns the duration of the first product typed RUNNING_SUBSCRIPTION, scanning items and
     * their products in order. It returns null when there is no order, when the order is not
     * flagged as containing a running subscription, or when no such product exists.
     */
    public Integer getRunningSubscriptionDuration() {
        if (order != null && order.containsRunningSubscription && order.items != null) {

            for (OrderItem item : order.items) {
                if (item.products != null) {

                    for (Product product : item.products) {
                        if ("RUNNING_SUBSCRIPTION".equals(product.productType)) {
                            return product.duration;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void setOrderScreenTopMessage(String topMessage) {
        this.orderScreenTopMessage = topMessage;
    }

    public String getOrderScreenTopMessage() {
        return orderScreenTopMessage;
    }

    public boolean isOneClickBlocked() {
        return oneClickBlocked;
    }
}
