// Stand-in for Prebid Mobile's AdViewUtils (org.prebid.mobile.addendum), which no registry reached here serves:
// no Prebid creative is ever shown, so the size look-up always fails.
package org.prebid.mobile.addendum;

import android.view.View;

public final class AdViewUtils {
    private AdViewUtils() {
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener handler) {
        handler.failure(new PbFindSizeError(PbFindSizeError.NO_WEB_VIEW, "No Prebid creative in the view"));
    }

    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }
}
