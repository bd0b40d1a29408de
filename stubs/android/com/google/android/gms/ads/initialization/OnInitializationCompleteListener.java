// Stand-in for Google Play ads' OnInitializationCompleteListener (com.google.android.gms.ads.initialization),
// which no registry reached here serves.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
