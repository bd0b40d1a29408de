/*
 * Promotion content fields plus a static analytics helper.
 */
package nl.brisabex.android.capi.json;

import android.text.TextUtils;

import com.evtetec.android.core.tracking.analytics.CustomDimension;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

//Class holding the data of a native promotion
public class NativePromotion {
    public String id;
    public String messageLine1;
    public String messageLine2;
    public String imageUrl;
    public String callToActionLink;
    public String callToActionText;
    /**
     * Defaults to true, so a promotion counts as enabled unless the data sets it to false.
     */
    public boolean enabled = true;

    /**
     * Sets the experiment custom dimension only for a non-empty id, with null treated as empty. It
     * then always sends the event with "NativePromotion" as its second argument.
     */
    public static void trackActionGA(GAEventCategory category, String action, String experimentId){
        if(!TextUtils.isEmpty(experimentId)){
            MpAnalyticsTracker.setCustomDimension(CustomDimension.PI_EXPERIMENT_IDENTIFIER, experimentId);
        }
        MpAnalyticsTracker.trackEvent(category, "NativePromotion", action);
    }
}
