package nl.brisabex.android.datamodel.chat.payment;

import java.io.Serializable;
import java.util.Date;

/**
 * What the app knows of a payment request's state at a moment: its status, and a dispute when one
 * was opened. Kept by the chats controller until the server reports a newer state.
 */
public class PaymentStatus implements Serializable {

    public final String conversationId;
    public final String paymentRequestId;
    public final String status;
    public final Date date;
    public Dispute dispute;
    private boolean shipped;

    public PaymentStatus(String conversationId, String paymentRequestId, String status, Date date) {
        this.conversationId = conversationId;
        this.paymentRequestId = paymentRequestId;
        this.status = status;
        this.date = date;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getPaymentRequestId() {
        return paymentRequestId;
    }

    public String getStatus() {
        return status;
    }

    public Date getDate() {
        return date;
    }

    public Dispute getDispute() {
        return dispute;
    }

    public boolean isShipped() {
        return shipped;
    }

    public void setShipped(boolean shipped) {
        this.shipped = shipped;
    }
}
