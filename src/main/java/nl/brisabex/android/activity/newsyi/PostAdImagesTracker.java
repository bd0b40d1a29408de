package nl.brisabex.android.activity.newsyi;

import android.os.Bundle;

import nl.brisabex.android.datamodel.PartialSyiAd;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

/**
 * Tracks the pictures added on the photo step: the count when the page opened is kept (also across
 * recreation), and on leaving the number added since then is sent.
 */
public class PostAdImagesTracker {

    private static final String KEY_PICTURE_COUNT = "postAdImagesTracker.pictureCount";

    private int pictureCountAtPageOpen;

    public void recordLocalPictureCountAtPageOpen(PartialSyiAd ad) {
        pictureCountAtPageOpen = ad == null ? 0 : ad.getLocalePictures().size();
    }

    public void save(Bundle outState) {
        outState.putInt(KEY_PICTURE_COUNT, pictureCountAtPageOpen);
    }

    public void restore(Bundle savedState) {
        pictureCountAtPageOpen = savedState.getInt(KEY_PICTURE_COUNT, 0);
    }

    public void trackAddImage(PartialSyiAd ad) {
        int added = (ad == null ? 0 : ad.getLocalePictures().size()) - pictureCountAtPageOpen;
        if (added > 0) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.SYI, GoogleAnalyticsEvents.ADD_IMAGE_SUCCESS.getValue(), String.valueOf(added));
        }
    }
}
