// Stand-in for the AdSense for Shopping native controller (com.google.android.gms.ads.afsn), which no registry
// reached here serves: loads no ads (reports the failure to the listener on the main thread), makes empty ad
// views and fills none of them.
package com.google.android.gms.ads.afsn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.afsn.search.SearchAdOptions;
import com.google.android.gms.ads.afsn.search.SearchAdRequest;

public final class SearchAdController {
    /** The error code a load without ads reports. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    @Nullable
    private final AdListener listener;

    public SearchAdController(Context context, String publisherId, String adUnitId, SearchAdOptions options,
                              @Nullable AdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAds(SearchAdRequest request) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** How many ads the last load brought; the stand-in never has any. */
    public int numAdsLoaded() {
        return 0;
    }

    public View createAdView() {
        return new FrameLayout(context);
    }

    public void populateAdView(@Nullable View adView, String adKey) {
    }
}
