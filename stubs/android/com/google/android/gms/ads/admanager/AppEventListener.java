// Stand-in for Google Play ads' AppEventListener (com.google.android.gms.ads.admanager), which no registry
// reached here serves.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
    void onAppEvent(String name, String data);
}
