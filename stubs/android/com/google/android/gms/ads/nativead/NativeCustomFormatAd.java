// Stand-in for Google Play ads' NativeCustomFormatAd (com.google.android.gms.ads.nativead), which no registry
// reached here serves: the stand-in loader never hands one out, so only its types are used.
package com.google.android.gms.ads.nativead;

import java.util.List;

public interface NativeCustomFormatAd {
    String ASSET_NAME_VIDEO = "_videoMediaView";

    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    List<String> getAvailableAssetNames();

    String getCustomFormatId();

    void performClick(String assetName);

    void recordImpression();

    void destroy();

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
