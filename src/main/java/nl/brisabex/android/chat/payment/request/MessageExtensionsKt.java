/*
 * Reads payment details from a chat message. Each public accessor follows the chain message,
 * attachment, payment request, and then into its costs, escrow or shipping service, returning
 * null, zero or false as soon as any link is missing. No state is kept between calls, so every
 * accessor walks the chain again through getPaymentRequest. toPaymentRelatedCosts combines several
 * accessors into one PaymentRelatedCosts value, and every public entry throws through
 * checkNotNullParameter on a null message.
 */
package nl.brisabex.android.chat.payment.request;

import com.evtetec.android.core.datamodel.p2ppayments.Escrow;
import com.evtetec.android.core.datamodel.p2ppayments.PaymentCosts;
import com.evtetec.android.core.datamodel.p2ppayments.PaymentRequest;
import com.evtetec.android.core.datamodel.p2ppayments.ServiceCost;
import com.evtetec.android.core.datamodel.shipping.ShippingService;

import nl.brisabex.android.datamodel.chat.Attachment;
import nl.brisabex.android.datamodel.chat.Message;

@SourceDebugExtension({"SMAP\nMessageExtensions.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MessageExtensions.kt\nnl/brisabex/android/chat/payment/request/MessageExtensionsKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,46:1\n1#2:47\n*E\n"})
public final class MessageExtensionsKt {
    // Null when the message has no attachment, no payment request or no escrow.
    @Nullable
    public static final Escrow getBuyerProtection(@NotNull Message message) {
        PaymentRequest paymentRequest;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentRequest = getPaymentRequest(message);
        return paymentRequest != null ? paymentRequest.getBuyerProtection() : null;
    }

    // Returns null when there is no escrow, and otherwise whatever the escrow reports as accepted,
    // so callers must tell TRUE apart from both FALSE and null.
    @Nullable
    public static final Boolean getBuyerProtectionAcceptedAcceptedByBuyer(@NotNull Message message) {
        Escrow buyerProtection;
        Intrinsics.checkNotNullParameter(message, "<this>");
        buyerProtection = getBuyerProtection(message);
        return buyerProtection != null ? buyerProtection.getAccepted() : null;
    }

    public static final boolean getBuyerProtectionAllowedBySeller(@NotNull Message message) {
        PaymentRequest paymentRequest;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentRequest = getPaymentRequest(message);
        Escrow buyerProtection = paymentRequest != null ? paymentRequest.buyerProtection : null;
        // True only when all three hold: the escrow exists, the shipping service is not a pickup,
        // and a shipping service is present; getShippingService is evaluated twice here.
        return buyerProtection != null
                && !ShippingServiceExtensions.isPickup(getShippingService(message))
                && getShippingService(message) != null;
    }

    // Escrow cost is an int, unlike the long item, service and shipping costs, and falls back to 0
    // without an escrow.
    public static final int getBuyerProtectionCost(@NotNull Message message) {
        Escrow buyerProtection;
        Intrinsics.checkNotNullParameter(message, "<this>");
        buyerProtection = getBuyerProtection(message);
        return buyerProtection != null ? buyerProtection.getCost() : 0;
    }

    public static final double getBuyerProtectionPercentage(@NotNull Message message) {
        PaymentRequest paymentRequest;
        Escrow buyerProtection;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentRequest = getPaymentRequest(message);
        // The assignment inside the condition reads the escrow only after the request is known to
        // be non-null; either one missing gives 0.0.
        if (paymentRequest == null || (buyerProtection = paymentRequest.getBuyerProtection()) == null) {
            return 0.0d;
        }
        return buyerProtection.getCostPercentage();
    }

    // Buyer's share of the service cost, or 0L when the request, its costs or the service cost is
    // missing.
    public static final long getBuyerServiceCost(@NotNull Message message) {
        ServiceCost serviceCost;
        Intrinsics.checkNotNullParameter(message, "<this>");
        serviceCost = getServiceCost(message);
        return serviceCost != null ? serviceCost.getBuyer() : 0L;
    }

    // Missing request or missing costs both give 0L, so a zero here cannot tell "free" from
    // "absent".
    public static final long getItemCost(@NotNull Message message) {
        PaymentRequest paymentRequest;
        PaymentCosts costs;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentRequest = getPaymentRequest(message);
        return (paymentRequest == null || (costs = paymentRequest.getCosts()) == null) ? 0L : costs.getItem();
    }

    // Private start of every chain; unlike the public accessors it does not check the message for
    // null.
    private static final PaymentRequest getPaymentRequest(Message message) {
        Attachment attachment = message.getAttachment();
        if (attachment != null) {
            return attachment.getPaymentRequest();
        }
        return null;
    }

    @Nullable
    public static final String getPaymentStatus(@NotNull Message message) {
        PaymentRequest paymentRequest;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentRequest = getPaymentRequest(message);
        return paymentRequest != null ? paymentRequest.getStatus() : null;
    }

    // Seller's share of the service cost, with the same 0L fallback as the buyer's share.
    public static final long getSellerServiceCost(@NotNull Message message) {
        ServiceCost serviceCost;
        Intrinsics.checkNotNullParameter(message, "<this>");
        serviceCost = getServiceCost(message);
        return serviceCost != null ? serviceCost.getSeller() : 0L;
    }

    // Null when the request or its costs are missing, which getBuyerServiceCost and
    // getSellerServiceCost turn into 0L.
    @Nullable
    public static final ServiceCost getServiceCost(@NotNull Message message) {
        PaymentRequest paymentRequest;
        PaymentCosts costs;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentRequest = getPaymentRequest(message);
        return (paymentRequest == null || (costs = paymentRequest.getCosts()) == null) ? null : costs.getService();
    }

    // 0L when there is no payment request or it has no shipping service.
    public static final long getShippingCost(@NotNull Message message) {
        ShippingService shippingService;
        Intrinsics.checkNotNullParameter(message, "<this>");
        shippingService = getShippingService(message);
        return shippingService != null ? shippingService.getCost() : 0L;
    }

    @Nullable
    public static final ShippingService getShippingService(@NotNull Message message) {
        PaymentRequest paymentRequest;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentRequest = getPaymentRequest(message);
        return paymentRequest != null ? paymentRequest.getShippingService() : null;
    }

    public static final boolean isPaymentStatusPaidOrReserved(@NotNull Message message) {
        String paymentStatus;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentStatus = getPaymentStatus(message);
        // Plain string comparison: "PAID" or "RESERVED" gives true, while any other value,
        // including a null status, gives false.
        return Intrinsics.areEqual(paymentStatus, "PAID") || Intrinsics.areEqual(paymentStatus, "RESERVED");
    }

    public static final boolean isPaymentStatusReserved(@NotNull Message message) {
        String paymentStatus;
        Intrinsics.checkNotNullParameter(message, "<this>");
        paymentStatus = getPaymentStatus(message);
        // Unlike isPaymentStatusPaidOrReserved, a "PAID" status gives false here.
        return Intrinsics.areEqual(paymentStatus, "RESERVED");
    }

    // Collects each cost through its own accessor, so the payment request is looked up several
    // times for one result.
    @NotNull
    public static final PaymentRelatedCosts toPaymentRelatedCosts(@NotNull Message message) {
        Integer acceptedCost;
        Intrinsics.checkNotNullParameter(message, "<this>");
        long itemCost = getItemCost(message);
        ShippingService shippingService = getShippingService(message);
        ServiceCost serviceCost = getServiceCost(message);
        // The buyer protection cost only counts once the buyer has accepted it.
        Integer buyerProtectionCost = Integer.valueOf(getBuyerProtectionCost(message));
        // Comparing to Boolean.TRUE treats both false and null as not accepted; for example, a
        // cost of 250 is kept only when accepted is TRUE, and becomes null otherwise.
        if (!Intrinsics.areEqual(getBuyerProtectionAcceptedAcceptedByBuyer(message), Boolean.TRUE)) {
            buyerProtectionCost = null;
        }
        // Unwraps the nullable cost, so an unaccepted or absent escrow contributes 0.
        if (buyerProtectionCost != null) {
            acceptedCost = buyerProtectionCost;
        } else {
            acceptedCost = 0;
        }
        // The status is passed through as is and may be null.
        return new PaymentRelatedCosts(itemCost, shippingService, serviceCost, acceptedCost.intValue(), getPaymentStatus(message));
    }
}
