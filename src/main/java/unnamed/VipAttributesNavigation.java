package unnamed;

import com.evtetec.android.core.navigation.HzActionIntent;

public final class VipAttributesNavigation {

    @y3a
    public static final VipAttributesNavigation INSTANCE = new VipAttributesNavigation();

    @y3a
    private static final String ACTION = "horizon.action.vip.attributes.open";
    @y3a
    public static final String EXTRA_PAGE_LOCATION = "pageLocation";

    private VipAttributesNavigation() {
    }

    @y3a
    public final HzActionIntent getIntentForVipAttributes(@m6a String pageLocation, boolean isComparison) {
        HzActionIntent intent = new HzActionIntent(ACTION);
        // A null or empty location leaves the extra absent, so receivers must handle it missing.
        if (pageLocation != null && pageLocation.length() != 0) {
            intent.putExtra("pageLocation", pageLocation);
        }
        // The comparison flag is always set, even when false.
        intent.putExtra("isComparison", isComparison);
        return intent;
    }
}
