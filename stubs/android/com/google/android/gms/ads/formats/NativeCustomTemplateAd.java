// Stand-in for Google Play ads' older NativeCustomTemplateAd (com.google.android.gms.ads.formats), which no
// registry reached here serves: the stand-in loader never hands one out.
package com.google.android.gms.ads.formats;

import java.util.List;

public interface NativeCustomTemplateAd {
    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    List<String> getAvailableAssetNames();

    String getCustomTemplateId();

    void performClick(String assetName);

    void recordImpression();

    void destroy();

    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }
}
