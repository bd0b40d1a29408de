/*
 * Sends analytics for the PostNL shipping flow in two categories, SYI and RYI. Some calls set
 * shipping and partner custom dimensions through MpAnalyticsTracker and then send an event with a
 * fixed action name. The success trackers set the dimensions before sending the event, and the
 * event label describes the chosen PostNL product when one is given. Only static methods exist,
 * and the private constructor blocks instances.
 */
package nl.brisabex.android.fragment.helper;

import android.content.Context;

import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.ShippingDetails;
import nl.brisabex.android.mpapi.postnl.PostNLProduct;
import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public final class PostNLAnalytics {

    private static final String TAG = PostNLAnalytics.class.getName();

    /**
     * Fixed action names. The same cancel and success names are shared by the SYI and RYI
     * categories, so the category alone tells the flows apart.
     */
    private static final String ACTION_BEGIN = "PNLBegin";
    private static final String ACTION_SELECT = "PNLSelect";
    private static final String ACTION_CANCEL = "PNLCancel";
    private static final String ACTION_SUCCESS = "PNLSuccess";
    
    private static final GAEventCategory CATEGORY_SYI = GAEventCategory.SYI;
    private static final GAEventCategory CATEGORY_RYI = GAEventCategory.RYI;

    private PostNLAnalytics() {
    }
    
    /**
     * The partner dimension is set only when shipping details exist. In the shipping-method
     * branch, pickup alone gives "pickup", both flags give "both", and anything else gives
     * "shipping", which includes both flags being false.
     */
    public static void addShippingCustomDimensions(Context context, boolean shippingEnabled, boolean pickupEnabled, ShippingDetails shippingDetails) {
        if (shippingDetails != null) {
            if (shippingDetails.isPostNL()) {
                MpAnalyticsTracker.setCustomDimension(CustomDimension.PARTNER_METHOD, context.getResources().getString(R.string.partner_method_postnl));
            } else {
                MpAnalyticsTracker.setCustomDimension(CustomDimension.PARTNER_METHOD, context.getResources().getString(R.string.partner_method_other));
            }
        }

        if (shippingEnabled && pickupEnabled) {
            MpAnalyticsTracker.setCustomDimension(CustomDimension.SHIPPING_METHOD, context.getResources().getString(R.string.shipping_method_both));
        } else if (pickupEnabled){
            MpAnalyticsTracker.setCustomDimension(CustomDimension.SHIPPING_METHOD, context.getResources().getString(R.string.shipping_method_pickup));
        } else {
            MpAnalyticsTracker.setCustomDimension(CustomDimension.SHIPPING_METHOD, context.getResources().getString(R.string.shipping_method_shipping));
        }
    }

    /**
     * Same partner logic as above, but the shipping method text is stored exactly as given instead
     * of being derived from flags.
     */
    public static void addShippingCustomDimensions(Context context, String shippingMethod, ShippingDetails shippingDetails) {
        if (shippingDetails != null) {
            if (shippingDetails.isPostNL()) {
                MpAnalyticsTracker.setCustomDimension(CustomDimension.PARTNER_METHOD, context.getResources().getString(R.string.partner_method_postnl));
            } else {
                MpAnalyticsTracker.setCustomDimension(CustomDimension.PARTNER_METHOD, context.getResources().getString(R.string.partner_method_other));
            }
        }

        MpAnalyticsTracker.setCustomDimension(CustomDimension.SHIPPING_METHOD, shippingMethod);
    }
    
    /**
     * Sent in the RYI category, alongside the other RYI trackers. It is the only begin action in
     * this class.
     */
    public static void trackBegin(){
        MpAnalyticsTracker.trackEvent(CATEGORY_RYI, ACTION_BEGIN, "");
    }

    public static void trackRyiCancel(){
        MpAnalyticsTracker.trackEvent(CATEGORY_RYI, ACTION_CANCEL, "");
    }

    public static void trackRyiSuccess(){
        MpAnalyticsTracker.trackEvent(CATEGORY_RYI, ACTION_SUCCESS, "");
    }
    
    public static void trackSyiCancel(){
        MpAnalyticsTracker.trackEvent(CATEGORY_SYI, ACTION_CANCEL, "");
    }
    
    public static void trackSyiSelect(){
        MpAnalyticsTracker.trackEvent(CATEGORY_SYI, ACTION_SELECT, "");
    }
    
    /**
     * The dimensions are set before the event is sent. The event label is empty.
     */
    public static void trackSyiSuccess(Context context, String shippingMethod, ShippingDetails shippingDetails){
        addShippingCustomDimensions(context, shippingMethod, shippingDetails);
        MpAnalyticsTracker.trackEvent(CATEGORY_SYI, ACTION_SUCCESS, "");
    }
    
    /**
     * Without a product, this falls back to the empty-label overload. With a product, the label is
     * its title, a slash, and "Letter" if it fits through the mailbox or "Package" otherwise, e.g.
     * "Small/Letter".
     */
    public static void trackSyiSuccess(Context context, String shippingMethod, ShippingDetails shippingDetails, PostNLProduct postNLProduct){
        if (postNLProduct == null) {
            trackSyiSuccess(context, shippingMethod, shippingDetails);
        }
        else{
            addShippingCustomDimensions(context, shippingMethod, shippingDetails);
            MpAnalyticsTracker.trackEvent(CATEGORY_SYI, ACTION_SUCCESS, postNLProduct.getTitle() + "/" +
                (postNLProduct.fitsThroughMailbox() ? "Letter" : "Package"));
        }

    }

}
