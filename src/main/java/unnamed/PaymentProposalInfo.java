/*
 * Mutable holder of three non-null string identifiers for a payment proposal, with setters that
 * reject null. Missing values default to the empty string through a mask-driven constructor.
 */
package unnamed;

@StabilityInferred(parameters=0)
public final class PaymentProposalInfo {
    public static final int $stable = 8;
    @NotNull
    private String id;
    @NotNull
    private String paymentProposalId;
    @NotNull
    private String conversationId;

    public PaymentProposalInfo() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields become empty strings.
        this(null, null, null, 7, null);
    }

    public PaymentProposalInfo(@NotNull String id, @NotNull String paymentProposalId, @NotNull String conversationId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(paymentProposalId, "paymentProposalId");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        this.id = id;
        this.paymentProposalId = paymentProposalId;
        this.conversationId = conversationId;
    }

    // Bits in mask select which arguments fall back to an empty string.
    public PaymentProposalInfo(String id, String paymentProposalId, String conversationId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 5 (bits 1 and 4) gives id "" and conversationId "", while
        // paymentProposalId keeps the passed value. An argument whose bit is set is ignored even
        // if it is non-null.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : paymentProposalId, (mask & 4) != 0 ? "" : conversationId);
    }

    @NotNull
    public final String getConversationId() {
        return this.conversationId;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getPaymentProposalId() {
        return this.paymentProposalId;
    }

    public final void setConversationId(@NotNull String conversationId) {
        // All three setters share this non-null check, and a null argument throws before the field
        // changes.
        Intrinsics.checkNotNullParameter(conversationId, "<set-?>");
        this.conversationId = conversationId;
    }

    public final void setId(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setPaymentProposalId(@NotNull String paymentProposalId) {
        Intrinsics.checkNotNullParameter(paymentProposalId, "<set-?>");
        this.paymentProposalId = paymentProposalId;
    }
}
