// Stand-in for Google Play ads' AdMob mediation adapter (com.google.ads.mediation.admob), which no registry
// reached here serves: only named as the key of a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    public static final String NEW_BUNDLE = "_newBundle";

    private AdMobAdapter() {
    }
}
