// Stand-in for PubMatic's OpenWrap SDK settings (com.pubmatic.sdk.common.OpenWrapSDK), which no registry reached
// here serves: keeps the settings it is given; nothing is sent.
package com.pubmatic.sdk.common;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public final class OpenWrapSDK {
    public enum LogLevel {
        All,
        Verbose,
        Debug,
        Info,
        Warn,
        Error,
        Off
    }

    private static LogLevel logLevel = LogLevel.Warn;
    private static boolean gdprEnabled;
    @Nullable
    private static String gdprConsent;
    @Nullable
    private static POBApplicationInfo applicationInfo;

    private OpenWrapSDK() {
    }

    /**
     * Only stores the level; this stub writes no log at any level.
     */
    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void setGDPREnabled(boolean enabled) {
        gdprEnabled = enabled;
    }

    public static void setGDPRConsent(@Nullable String consent) {
        gdprConsent = consent;
    }

    @Nullable
    public static String getGDPRConsent() {
        return gdprConsent;
    }

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }

    @Nullable
    public static POBApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }
}
