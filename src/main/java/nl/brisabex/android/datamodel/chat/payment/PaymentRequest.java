/*
 * Holds a serializable payment request used in chat, plus static helpers that build and read the
 * payment return deep link. getPaymentReturnUrlForBuyer builds a URL whose "st" query carries the
 * literal "{STATUS}" plus optional multi and escrow flags. When such a URL comes back,
 * getPaymentStateFromReturnUrl maps its lower-case return state to a PaymentRequestState name.
 * getPaymentStatusFromRedirectUri wraps that name with the conversation, the request id and the
 * current server time. equals, hashCode and toString all cover the same fourteen instance fields.
 */
package nl.brisabex.android.datamodel.chat.payment;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtetec.android.core.datamodel.shipping.ShippingService;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.redirect.TenantRedirectPaths;

public class PaymentRequest implements Serializable {

    public Boolean buyerProtectionAllowed;
    public String paymentRequestId;
    public String paymentProposalId;
    public String status;
    @Nullable
    public String adTitle;
    public PaymentCosts costs;
    @Nullable
    public Shipping shipping;
    @Nullable
    public Escrow escrow;
    @Nullable
    public Escrow buyerProtection;
    @Nullable
    public Date modificationDate;
    @Nullable
    public Date reservedDate;
    @Nullable
    private String paymentFlowType;
    @Nullable
    private String conversationId;
    @Nullable
    private Integer sellerId;

    /**
     * Status strings as stored in status; each has the same text as the matching
     * PaymentRequestState name.
     */
    public static final String RESERVED = "RESERVED";
    public static final String PAYMENT_CREATED = "PAYMENT_CREATED";
    public static final String PENDING = "PENDING";
    public static final String PAID = "PAID";
    public static final String CHARGEBACK = "CHARGEBACK";
    public static final String REFUNDED = "REFUNDED";
    public static final String PAYMENT_FAILED = "PAYMENT_FAILED";
    public static final String EXPIRED = "EXPIRED";
    public static final String INITIATED = "INITIATED";
    public static final String CANCELLED = "CANCELLED";

    /**
     * Query parameter names read and written in the return URL; "st" carries the return state.
     */
    private static final String MULTI_QUERY = "multi";
    private static final String ESCROW_QUERY = "escrow";
    public static final String STATUS_RESULT = "st";

    /**
     * Dispute statuses; DISPUTE_PENDING has the same text as the payment status PENDING.
     */
    public static final String DISPUTE_CREATED = "CREATED";
    public static final String DISPUTE_PENDING = "PENDING";
    public static final String DISPUTE_ON_HOLD = "ON_HOLD";
    public static final String DISPUTE_RESOLVED = "RESOLVED";

    public static final String SCHEME_SEPARATOR = "://";
    public static final String PATH_SEPARATOR = "/";

    /**
     * getName returns text identical to the constant's own name, e.g. PAID gives "PAID", so
     * results compare equal to the String constants above.
     */
    public enum PaymentRequestState {
        INITIATED("INITIATED"),
        PAYMENT_CREATED("PAYMENT_CREATED"),
        PENDING("PENDING"),
        PAID("PAID"),
        RESERVED("RESERVED"),
        CHARGEBACK("CHARGEBACK"),
        REFUNDED("REFUNDED"),
        PAYMENT_FAILED("PAYMENT_FAILED"),
        EXPIRED("EXPIRED"),
        CANCELLED("CANCELLED");

        public final String state;

        PaymentRequestState(String state) {
            this.state = state;
        }

        public String getName() {
            return state;
        }
    }


    /**
     * Lower-case states that arrive in the "st" parameter of the return URL. Only
     * getPaymentStateFromReturnUrlState reads them.
     */
    private enum ReturnUrlState {
        CREATED("created"),
        COMPLETED("completed"),
        PAYMENT_FAILED("failed"),
        EXPIRED("expired"),
        PENDING("pending"),
        CANCELLED("cancelled"),
        RESERVED("reserved");

        public final String state;

        ReturnUrlState(String state) {
            this.state = state;
        }

        String getName() {
            return state;
        }
    }

    /**
     * Example with both flags true, conversation "c1" and request "p1": the app scheme, "://", the
     * first messaging payment redirect path, "/", the first messaging link path, then
     * "/c1/payment/p1?st={STATUS}&multi=true&escrow=true". Each flag starts with "&" because "st"
     * always opens the query. get(0) needs both path lists to be non-empty.
     */
    @NonNull
    public static String getPaymentReturnUrlForBuyer(String conversationId, String paymentRequestId, boolean isMultiTransaction, boolean isEscrow) {
        StringBuilder deeplink = new StringBuilder();
        // mark payments that are part of a multi transaction
        if (isMultiTransaction) {
            deeplink.append("&").append(MULTI_QUERY).append("=true");
        }
        // mark escrow payments
        if (isEscrow) {
            deeplink.append("&").append(ESCROW_QUERY).append("=true");
        }

        return "brisabex" + SCHEME_SEPARATOR + TenantRedirectPaths.INSTANCE.getMessagingPaymentRedirect().getPaths().get(0) + PATH_SEPARATOR + TenantRedirectPaths.INSTANCE.getMessagingULink().getPaths().get(0) + PATH_SEPARATOR + conversationId + PATH_SEPARATOR + "payment" + PATH_SEPARATOR + paymentRequestId + "?" + STATUS_RESULT + "={STATUS}" + deeplink;
    }

    public static String getPaymentStateFromReturnUrl(@NonNull Uri uri) {
        return getPaymentStateFromReturnUrlState(uri);
    }


    /**
     * A missing or unknown "st" falls through to INITIATED, as do "expired" and "cancelled";
     * "created" gives PAYMENT_CREATED. "completed" becomes RESERVED only when multi and escrow
     * both read true (case ignored). For example, "st=completed&multi=true&escrow=true" gives
     * "RESERVED", while "st=completed&multi=true" gives "PAID".
     */
    private static String getPaymentStateFromReturnUrlState(@NonNull Uri uri) {
        String state = uri.getQueryParameter(STATUS_RESULT);

        if (ReturnUrlState.CREATED.getName().equals(state)) {
            return PaymentRequestState.PAYMENT_CREATED.getName();
        } else if (ReturnUrlState.COMPLETED.getName().equals(state)) {
            String isMultiTransaction = uri.getQueryParameter(MULTI_QUERY);
            String isEscrowOffer = uri.getQueryParameter(ESCROW_QUERY);

            if (Boolean.TRUE.toString().equalsIgnoreCase(isMultiTransaction) && Boolean.TRUE.toString().equalsIgnoreCase(isEscrowOffer)) {
                return PaymentRequestState.RESERVED.getName();
            }
            return PaymentRequestState.PAID.getName();
        } else if (ReturnUrlState.PAYMENT_FAILED.getName().equals(state)) {
            return PaymentRequestState.PAYMENT_FAILED.getName();
        } else if (ReturnUrlState.PENDING.getName().equals(state)) {
            return PaymentRequestState.PENDING.getName();
        } else if (ReturnUrlState.RESERVED.getName().equals(state)) {
            return PaymentRequestState.RESERVED.getName();
        } else if (ReturnUrlState.EXPIRED.getName().equals(state) || ReturnUrlState.CANCELLED.getName().equals(state)) {
            return PaymentRequestState.INITIATED.getName();
        }
        return PaymentRequestState.INITIATED.getName();
    }

    @NonNull
    public static PaymentStatus getPaymentStatusFromRedirectUri(String conversationId, String paymentRequestId, Uri uri) {
        // The date comes from the chats controller's server time, derived from the device clock,
        // rather than from the device clock itself.
        final String status = getPaymentStateFromReturnUrl(uri);
        return new PaymentStatus(conversationId, paymentRequestId, status, new Date(MpApplication.getInstance().getMyChatsController().getCurrentServerTime(System.currentTimeMillis())));
    }

    /**
     * Classes must match exactly, so a subclass instance never equals a PaymentRequest. hashCode
     * hashes the same fields, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PaymentRequest that = (PaymentRequest) o;
        return Objects.equals(buyerProtectionAllowed, that.buyerProtectionAllowed)
                && Objects.equals(paymentRequestId, that.paymentRequestId)
                && Objects.equals(paymentProposalId, that.paymentProposalId)
                && Objects.equals(status, that.status)
                && Objects.equals(adTitle, that.adTitle)
                && Objects.equals(costs, that.costs)
                && Objects.equals(shipping, that.shipping)
                && Objects.equals(escrow, that.escrow)
                && Objects.equals(buyerProtection, that.buyerProtection)
                && Objects.equals(modificationDate, that.modificationDate)
                && Objects.equals(reservedDate, that.reservedDate)
                && Objects.equals(paymentFlowType, that.paymentFlowType)
                && Objects.equals(conversationId, that.conversationId)
                && Objects.equals(sellerId, that.sellerId);
    }

    @Nullable
    public String getAdTitle() {
        return adTitle;
    }

    @Nullable
    public Escrow getBuyerProtection() {
        return buyerProtection;
    }

    @Nullable
    public String getConversationId() {
        return conversationId;
    }

    public PaymentCosts getCosts() {
        return costs;
    }

    @Nullable
    public Escrow getEscrow() {
        return escrow;
    }

    @Nullable
    public Date getModificationDate() {
        return modificationDate;
    }

    @Nullable
    public String getPaymentFlowType() {
        return paymentFlowType;
    }

    public String getPaymentProposalId() {
        return paymentProposalId;
    }


    public String getPaymentRequestId() {
        return paymentRequestId;
    }

    @Nullable
    public Integer getSellerId() {
        return sellerId;
    }

    @Nullable
    public Shipping getShipping() {
        return shipping;
    }

    /**
     * Returns null when there is no shipping, otherwise the shipping's service.
     */
    public ShippingService getShippingService(){
        return getShipping() != null ? getShipping().getService() : null;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(buyerProtectionAllowed, paymentRequestId, paymentProposalId, status, adTitle, costs, shipping, escrow, buyerProtection, modificationDate, reservedDate, paymentFlowType, conversationId, sellerId);
    }

    public void setBuyerProtection(@Nullable Escrow buyerProtection) {
        this.buyerProtection = buyerProtection;
    }

    public void setConversationId(@Nullable String conversationId) {
        this.conversationId = conversationId;
    }

    public void setEscrow(@Nullable Escrow escrow) {
        this.escrow = escrow;
    }

    public void setPaymentFlowType(@Nullable String paymentFlowType) {
        this.paymentFlowType = paymentFlowType;
    }

    public void setPaymentProposalId(String paymentProposalId) {
        this.paymentProposalId = paymentProposalId;
    }

    public void setPaymentRequestId(String paymentRequestId) {
        this.paymentRequestId = paymentRequestId;
    }

    public void setSellerId(@Nullable Integer sellerId) {
        this.sellerId = sellerId;
    }

    public void setShipping(@Nullable Shipping shipping) {
        this.shipping = shipping;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "PaymentRequest{" +
                "buyerProtectionAllowed=" + buyerProtectionAllowed +
                ", paymentRequestId='" + paymentRequestId + '\'' +
                ", paymentProposalId='" + paymentProposalId + '\'' +
                ", status='" + status + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", costs=" + costs +
                ", shipping=" + shipping +
                ", escrow=" + escrow +
                ", buyerProtection=" + buyerProtection +
                ", modificationDate=" + modificationDate +
                ", reservedDate=" + reservedDate +
                ", paymentFlowType='" + paymentFlowType + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", sellerId=" + sellerId +
                '}';
    }
}
