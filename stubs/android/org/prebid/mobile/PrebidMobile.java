// Stand-in for Prebid Mobile's PrebidMobile (org.prebid.mobile), which no registry reached here serves: keeps the
// account and host; initialisation contacts no server and completes on the main thread with a warning status.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public final class PrebidMobile {
    @Nullable
    private static String accountId;
    @Nullable
    private static Host host;
    private static int timeoutMillis = 2000;
    private static boolean shareGeoLocation;

    private PrebidMobile() {
    }

    public static void setPrebidServerAccountId(String id) {
        accountId = id;
    }

    @Nullable
    public static String getPrebidServerAccountId() {
        return accountId;
    }

    public static void setPrebidServerHost(Host serverHost) {
        host = serverHost;
    }

    @Nullable
    public static Host getPrebidServerHost() {
        return host;
    }

    public static void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public static void setShareGeoLocation(boolean share) {
        shareGeoLocation = share;
    }

    /**
     * Prebid Mobile initializes and checks its server even with a null listener; this stub then
     * does nothing, and otherwise always reports SERVER_STATUS_WARNING on the main thread.
     */
    public static void initializeSdk(Context context, @Nullable SdkInitializationListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            InitializationStatus status = InitializationStatus.SERVER_STATUS_WARNING;
            status.setDescription("No Prebid server here");
            listener.onInitializationComplete(status);
        });
    }
}
