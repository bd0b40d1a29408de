/*
 * RecyclerView row holder that takes a delivery-method binding and pulls its two icons and two
 * text views out once in the constructor. It exposes them through getters, so a row can be filled
 * without looking the views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

@InferredStability(parameters = 0)
public final class DeliveryMethodViewHolder extends RecyclerView.ViewHolder {
    /**
     * Constant stability marker; no logic in this class reads it.
     */
    public static final int $stable = 8;

    @NonNullValue
    private final ImageView deliveryMethodIcon;

    @NonNullValue
    private final ImageView deliveryMethodInfoIcon;

    @NonNullValue
    private final TextView deliveryMethodLabel;

    @NonNullValue
    private final TextView deliveryMethodText;

    public DeliveryMethodViewHolder(@NonNullValue DeliveryMethodBinding binding) {
        // super must run first, so binding.getRoot() is dereferenced before the explicit null
        // check, and a null binding fails there instead of with the named parameter message.
        super(binding.getRoot());
        NullChecks.checkNotNullParameter(binding, "binding");
        ImageView deliveryMethodIcon = binding.deliveryMethodIcon;
        // Each view is checked before being stored, so every getter returns a non-null view.
        NullChecks.checkNotNullExpressionValue(deliveryMethodIcon, "deliveryMethodIcon");
        this.deliveryMethodIcon = deliveryMethodIcon;
        TextView deliveryMethodText = binding.deliveryMethodText;
        NullChecks.checkNotNullExpressionValue(deliveryMethodText, "deliveryMethodText");
        this.deliveryMethodText = deliveryMethodText;
        TextView deliveryMethodLabel = binding.deliveryMethodLabel;
        NullChecks.checkNotNullExpressionValue(deliveryMethodLabel, "deliveryMethodLabel");
        this.deliveryMethodLabel = deliveryMethodLabel;
        ImageView deliveryMethodInfoIcon = binding.deliveryMethodInfoIcon;
        NullChecks.checkNotNullExpressionValue(deliveryMethodInfoIcon, "deliveryMethodInfoIcon");
        this.deliveryMethodInfoIcon = deliveryMethodInfoIcon;
    }

    @NonNullValue
    public final ImageView getDeliveryMethodIcon() {
        return this.deliveryMethodIcon;
    }

    @NonNullValue
    public final ImageView getDeliveryMethodInfoIcon() {
        return this.deliveryMethodInfoIcon;
    }

    @NonNullValue
    public final TextView getDeliveryMethodLabel() {
        return this.deliveryMethodLabel;
    }

    @NonNullValue
    public final TextView getDeliveryMethodText() {
        return this.deliveryMethodText;
    }
}
