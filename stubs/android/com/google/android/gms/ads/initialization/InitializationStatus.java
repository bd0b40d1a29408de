// Stand-in for Google Play ads' InitializationStatus (com.google.android.gms.ads.initialization), which no
// registry reached here serves.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
