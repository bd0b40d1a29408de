/*
 * View binding for the payments overview layout. It takes or inflates a FrameLayout root, looks up
 * three required children (the nested empty-state binding, a help ViewStub and a
 * SwipeRefreshLayout) and keeps them as fields. Both inflate overloads end in bind, so every
 * instance is built only after all three lookups succeed; otherwise bind throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtetec.android.feature.mympvertical.Resources2;

public final class PaymentsOverviewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PaymentEmptyStateBinding paymentEmptyStateView;

    @NonNull
    public final ViewStub paymentOverviewHelp;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private PaymentsOverviewBinding(@NonNull FrameLayout frameLayout, @NonNull PaymentEmptyStateBinding emptyStateBinding, @NonNull ViewStub viewStub, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = frameLayout;
        this.paymentEmptyStateView = emptyStateBinding;
        this.paymentOverviewHelp = viewStub;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static PaymentsOverviewBinding bind(@NonNull View view) {
        // i holds the id being looked up at each step, so when a lookup fails the exception below
        // names exactly the resource that was missing.
        int i = Resources2.ViewIds.paymentEmptyStateView;
        View childViewById = ViewBindings.findChildViewById(view, i);
        if (childViewById != null) {
            // The empty-state child is wrapped in its own binding before the next lookup runs.
            PaymentEmptyStateBinding bind = PaymentEmptyStateBinding.bind(childViewById);
            i = Resources2.ViewIds.paymentOverviewHelp;
            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
            if (viewStub != null) {
                i = Resources2.ViewIds.swipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, i);
                if (swipeRefreshLayout != null) {
                    // The cast requires the given view to be a FrameLayout; any other root type
                    // throws ClassCastException.
                    return new PaymentsOverviewBinding((FrameLayout) view, bind, viewStub, swipeRefreshLayout);
                }
            }
        }
        // Reached on the first null lookup, so children after it are not checked; getResourceName
        // turns the numeric id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PaymentsOverviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PaymentsOverviewBinding inflate(@NonNull LayoutInflater layoutInflater, @CanBeNull ViewGroup viewGroup, boolean z) {
        // The parent is passed only for layout parameters and attachToRoot stays false, so inflate
        // returns the layout's own root, which bind needs as its FrameLayout.
        View inflate = layoutInflater.inflate(Resources2.LayoutIds.payments_overview, viewGroup, false);
        // When z is true the parent must be non-null, because the inflated root is added to it by
        // hand.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
