package unnamed;

@s9e("SMAP\nShippingLabelActivity.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ShippingLabelActivity.kt\ncom/horizon/android/feature/shipping/label/ApplyShippingCarrierThemeImpl\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,130:1\n1#2:131\n*E\n")
@lge(parameters = 1)
public final class ShippingCarrierLogoApplier implements ActionCallback {
    public static final int $stable = 0;

    private final void applyLogo(ShippingLabelDetailsBinding shippingLabelDetailsBinding, int i) {
        shippingLabelDetailsBinding.shippingLabelDetailsOfferedByIcon.setImageResource(i);
    }

    @Override
    public void invoke(@y3a ShippingLabelDetailsBinding shippingLabelDetailsBinding, @m6a Integer num) {
        // The binding must be non-null; the failure message calls it components.
        ms6.checkNotNullParameter(shippingLabelDetailsBinding, "components");
        // A null resource id leaves the current icon unchanged.
        if (num != null) {
            applyLogo(shippingLabelDetailsBinding, num.intValue());
        }
    }
}
