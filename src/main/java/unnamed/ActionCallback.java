package unnamed;

import androidx.annotation.AnyRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionCallback {

    /**
     * logoResId may be null, and when present it is a resource ID.
     */
    void invoke(@NotNull ShippingLabelDetailsBinding binding, @AnyRes @Nullable Integer logoResId);
}
