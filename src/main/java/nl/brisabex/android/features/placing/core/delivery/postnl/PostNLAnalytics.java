/*
 * Sets two analytics custom dimensions that describe an ad's shipping setup: which partner handles
 * delivery and which ways the buyer can receive the item. Each dimension's value is a label read
 * from string resources through the given Context and then handed to MpAnalyticsTracker. The class
 * holds only static members and cannot be instantiated.
 */
package nl.brisabex.android.features.placing.core.delivery.postnl;

import android.content.Context;

import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.features.placing.SyiLegacyUsed;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

@SyiLegacyUsed
public final class PostNLAnalytics {
    private static final String TAG = PostNLAnalytics.class.getCanonicalName();

    /**
     * The private constructor blocks instantiation, because the class is only used through its
     * static method.
     */
    private PostNLAnalytics() {

    }

    private static final GAEventCategory CATEGORY_SYI = GAEventCategory.SYI;
    private static final GAEventCategory CATEGORY_RYI = GAEventCategory.RYI;

    private static final String ACTION_BEGIN = "PNLBegin";
    private static final String ACTION_SELECT = "PNLSelect";
    private static final String ACTION_SUCCESS = "PNLSuccess";
    private static final String ACTION_CANCEL = "PNLCancel";

        /*
            The following entries are used to store shipping related preferences in Google Analytics.

            • Partner method
            The chosen partner method, PostNL or other

            • Sent preference
            The sent preference, shipping only, pickup only or both.
         */
    public static void addShippingCustomDimensions(Context context, boolean hasOtherShipping, boolean hasPickupShipping,
                                            ShippingDetails adShippingDetails) {
        // When the shipping details are null, the partner method dimension is not set by this
        // call, so only the shipping method dimension is written.
        if (adShippingDetails != null) {
            // Only a PostNL ad gets the PostNL label; every other ad with shipping details gets
            // the shared "other" label.
            if (adShippingDetails.isPostNL()) {
                MpAnalyticsTracker.
                        setCustomDimension(CustomDimension.PARTNER_METHOD,
                                           context.getResources().getString(R.string.partner_method_postnl));
            } else {
                MpAnalyticsTracker.
                        setCustomDimension(CustomDimension.PARTNER_METHOD,
                                           context.getResources().getString(R.string.partner_method_other));
            }
        }

        // The shipping method is always set, and the flags pick one of three labels: both flags
        // true gives "both", only pickup gives "pickup", and anything else gives "shipping". For
        // example, hasOtherShipping=false with hasPickupShipping=false still records "shipping".
        if (hasOtherShipping && hasPickupShipping) {
            MpAnalyticsTracker.setCustomDimension(CustomDimension.SHIPPING_METHOD,
                                                  context.getResources().getString(R.string.shipping_method_both));

        } else if (hasPickupShipping) {
            MpAnalyticsTracker.
                    setCustomDimension(CustomDimension.SHIPPING_METHOD,
                                       context.getResources().getString(R.string.shipping_method_pickup));
        } else {
            MpAnalyticsTracker.
                    setCustomDimension(CustomDimension.SHIPPING_METHOD,
                                       context.getResources().getString(R.string.shipping_method_shipping));
        }
    }

}
