/*
 * Binds the payment proposal header layout, whose root is a RelativeLayout holding one required
 * message TextView. The inflate overloads inflate detached, optionally add the root to the parent
 * by hand, and then call bind. Bind is the only way to build an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PaymentProposalHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView paymentProposalHeaderMessage;

    @NonNull
    public static PaymentProposalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentProposalHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the inflated root itself is returned rather than the parent.
        View root = inflater.inflate(ResourceIds2.Layout.payment_proposal_header, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PaymentProposalHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView paymentProposalHeaderMessage) {
        this.rootView = rootView;
        this.paymentProposalHeaderMessage = paymentProposalHeaderMessage;
    }

    @NonNull
    public static PaymentProposalHeaderBinding bind(@NonNull View rootView) {
        String missingId;
        TextView paymentProposalHeaderMessage = (TextView) ViewBindings.findChildViewById(rootView, ResourceIds2.Id.paymentProposalHeaderMessage);
        // A missing message view fails with a NullPointerException naming its resource.
        if (paymentProposalHeaderMessage == null) {
            missingId = rootView.getResources().getResourceName(ResourceIds2.Id.paymentProposalHeaderMessage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a RelativeLayout throws ClassCastException here.
        return new PaymentProposalHeaderBinding((RelativeLayout) rootView, paymentProposalHeaderMessage);
    }
}
