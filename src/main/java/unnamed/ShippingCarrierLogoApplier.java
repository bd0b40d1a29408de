/*
 * Callback that shows a shipping carrier logo on the label details view. invoke checks the binding
 * argument and, when a logo resource id is given, sets it as the image of the offered-by icon. A
 * null id leaves the icon unchanged.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension("SMAP\nShippingLabelActivity.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ShippingLabelActivity.kt\ncom/horizon/android/feature/shipping/label/ApplyShippingCarrierThemeImpl\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,130:1\n1#2:131\n*E\n")
@StabilityInferred(parameters = 1)
public final class ShippingCarrierLogoApplier implements ActionCallback {
    public static final int $stable = 0;

    private final void applyLogo(ShippingLabelDetailsBinding shippingLabelDetailsBinding, int logoResId) {
        shippingLabelDetailsBinding.shippingLabelDetailsOfferedByIcon.setImageResource(logoResId);
    }

    @Override
    public void invoke(@NotNull ShippingLabelDetailsBinding shippingLabelDetailsBinding, @Nullable Integer logoResId) {
        // The name reported for a null argument is "components", not the parameter name.
        Intrinsics.checkNotNullParameter(shippingLabelDetailsBinding, "components");
        if (logoResId != null) {
            applyLogo(shippingLabelDetailsBinding, logoResId.intValue());
        }
    }
}
