// Stand-in for Google Play ads' AdFormat (com.google.android.gms.ads), which no registry reached here serves.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    REWARDED_INTERSTITIAL,
    NATIVE,
    APP_OPEN_AD
}
