/*
 * View holder for a shipping-service row in a RecyclerView. The constructor hands the binding's
 * root to the ViewHolder, then copies seven child views from the binding into private fields,
 * checking each with the Kotlin null checks. Read-only getters expose those views so code outside
 * the holder can fill them in; the holder itself sets no content. The field blueBlock is the
 * binding's feedbackView under another name, a FeedbackNotificationView from the design system.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.core.designsystem.view.FeedbackNotificationView;

@StabilityInferred(parameters = 0)
public final class ServiceItemViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 8;

    @NotNull
    private final ImageView carrierIcon;

    @NotNull
    private final TextView name;

    @NotNull
    private final TextView description;

    @NotNull
    private final TextView price;

    @NotNull
    private final TextView oldPrice;

    @NotNull
    private final TextView disclaimer;

    /**
     * Holds binding.feedbackView, a design-system notification view.
     */
    @NotNull
    private final FeedbackNotificationView blueBlock;

    public ServiceItemViewHolder(@NotNull ShippingServiceItemBinding binding) {
        // super must run first, so getRoot is called on the binding before the binding parameter's
        // own null check below.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Each view is read from the binding and checked; a null throws naming the binding field,
        // so the fields are never null after construction.
        ImageView serviceCarrierIcon = binding.serviceCarrierIcon;
        Intrinsics.checkNotNullExpressionValue(serviceCarrierIcon, "serviceCarrierIcon");
        this.carrierIcon = serviceCarrierIcon;
        TextView serviceName = binding.serviceName;
        Intrinsics.checkNotNullExpressionValue(serviceName, "serviceName");
        this.name = serviceName;
        TextView serviceDescription = binding.serviceDescription;
        Intrinsics.checkNotNullExpressionValue(serviceDescription, "serviceDescription");
        this.description = serviceDescription;
        TextView servicePrice = binding.servicePrice;
        Intrinsics.checkNotNullExpressionValue(servicePrice, "servicePrice");
        this.price = servicePrice;
        TextView serviceOldPrice = binding.serviceOldPrice;
        Intrinsics.checkNotNullExpressionValue(serviceOldPrice, "serviceOldPrice");
        this.oldPrice = serviceOldPrice;
        TextView serviceDisclaimer = binding.serviceDisclaimer;
        Intrinsics.checkNotNullExpressionValue(serviceDisclaimer, "serviceDisclaimer");
        this.disclaimer = serviceDisclaimer;
        FeedbackNotificationView feedbackView = binding.feedbackView;
        Intrinsics.checkNotNullExpressionValue(feedbackView, "feedbackView");
        this.blueBlock = feedbackView;
    }

    /**
     * Returns the view the binding calls feedbackView.
     */
    @NotNull
    public final FeedbackNotificationView getBlueBlock() {
        return this.blueBlock;
    }

    @NotNull
    public final ImageView getCarrierIcon() {
        return this.carrierIcon;
    }

    @NotNull
    public final TextView getDescription() {
        return this.description;
    }

    @NotNull
    public final TextView getDisclaimer() {
        return this.disclaimer;
    }

    @NotNull
    public final TextView getName() {
        return this.name;
    }

    @NotNull
    public final TextView getOldPrice() {
        return this.oldPrice;
    }

    @NotNull
    public final TextView getPrice() {
        return this.price;
    }
}
