/*
 * Builds the action intent that opens VIP attributes, adding an optional page location and a
 * comparison flag as extras.
 */
package unnamed;

import com.evtetec.android.core.navigation.HzActionIntent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VipAttributesNavigation {

    @NotNull
    public static final VipAttributesNavigation INSTANCE = new VipAttributesNavigation();

    @NotNull
    private static final String ACTION = "horizon.action.vip.attributes.open";
    @NotNull
    public static final String EXTRA_PAGE_LOCATION = "pageLocation";

    private VipAttributesNavigation() {
    }

    @NotNull
    public final HzActionIntent getIntentForVipAttributes(@Nullable String pageLocation, boolean isComparison) {
        HzActionIntent intent = new HzActionIntent(ACTION);
        // A null or empty page location adds no pageLocation extra, so the extra is absent rather
        // than blank.
        if (pageLocation != null && pageLocation.length() != 0) {
            // This literal key is the same string as EXTRA_PAGE_LOCATION.
            intent.putExtra("pageLocation", pageLocation);
        }
        // isComparison is always added, including when it is false.
        intent.putExtra("isComparison", isComparison);
        return intent;
    }
}
