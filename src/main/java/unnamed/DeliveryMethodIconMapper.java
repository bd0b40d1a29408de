/*
 * Maps a delivery method to a drawable resource ID. DELIVERY and PICK_UP each get their own icon,
 * while null and every other value get the empty square.
 */
package unnamed;

import com.evtetec.android.core.datamodel.shipping.DeliveryMethod;

@StabilityInferred(parameters = 1)
public final class DeliveryMethodIconMapper {
    public static final int $stable = 0;

    @DrawableResId
    public final int invoke(@Nullable DeliveryMethod deliveryMethod) {
        if (deliveryMethod == null) {
            return ResourceIds.DrawableIds.empty_square;
        }
        // Looks up the case number by ordinal in a table built once. UNKNOWN_BECAUSE_DIY maps to 3
        // and absent constants keep 0, so both fall through to the default below.
        int i = WhenMappings.$EnumSwitchMapping$0[deliveryMethod.ordinal()];
        if (i == 1) {
            return ColorIds.Icons.delivery;
        }
        if (i == 2) {
            return ColorIds.Icons.location;
        }
        return ResourceIds.DrawableIds.empty_square;
    }

    public static final class WhenMappings {
        /**
         * Holds one case number per ordinal, with 0 meaning no case.
         */
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Constants missing from the DeliveryMethod version at runtime are skipped.
            int[] mapping = new int[DeliveryMethod.values().length];
            try {
                mapping[DeliveryMethod.DELIVERY.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[DeliveryMethod.PICK_UP.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[DeliveryMethod.UNKNOWN_BECAUSE_DIY.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
