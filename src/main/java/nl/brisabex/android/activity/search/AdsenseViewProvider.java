/*
 * Contract through which list code obtains SearchAdView instances for AdSense slots, reports slots
 * that failed, and reaches the cache for the banner position.
 */
package nl.brisabex.android.activity.search;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.search.SearchAdView;

import nl.brisabex.android.uielements.AdmobCache;

public interface AdsenseViewProvider {

    public SearchAdView getAdSenseView(int adsenseId, LinearLayout adSenseContainer, int position, AdListener adListener);

    public void adSenseViewFailedForId(int adsenseId);

    public AdmobCache getBannerPositionView();
}
