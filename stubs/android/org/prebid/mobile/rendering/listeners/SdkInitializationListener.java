// Stand-in for Prebid Mobile's SdkInitializationListener (org.prebid.mobile.rendering.listeners), which no
// registry reached here serves.
package org.prebid.mobile.rendering.listeners;

import org.prebid.mobile.api.data.InitializationStatus;

public interface SdkInitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
