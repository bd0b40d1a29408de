// Stand-in for Google Play ads' SearchAdView (AdSense for search, com.google.android.gms.ads.search), which no
// registry reached here serves: loads no ad; a load reports "no fill" to the listener (see BaseAdView).
package com.google.android.gms.ads.search;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;

public final class SearchAdView extends BaseAdView {
    public SearchAdView(Context context) {
        super(context);
    }

    public SearchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(DynamicHeightSearchAdRequest request) {
        super.loadAd(new AdRequest.Builder().build());
    }

    public void loadAd(SearchAdRequest request) {
        super.loadAd(new AdRequest.Builder().build());
    }
}
