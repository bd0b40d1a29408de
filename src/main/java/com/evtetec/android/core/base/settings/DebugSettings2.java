/*
 * Declares the contract for developer and QA options without implementing it: preference key names
 * for network logging and the local IP address, and abstract accessors for logger switches, the
 * network log level, a local IP address and the current SSO access and refresh tokens. Subclasses
 * decide where the values live; the companion is an empty holder.
 */
package com.evtetec.android.core.base.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * A set of settings that are intended to be used in a development or quality assurance context.
 */
public abstract class DebugSettings2 {
    @NotNull
    public static final String CHUCKER_LOGGER_ENABLED_KEY = "chuckerLoggerEnabled";

    @NotNull
    public static final String DEBUG_NETWORK_LOG_LEVEL_KEY = "debugNetworkLogLevel";

    @NotNull
    public static final String LOCAL_IP_ADDRESS_KEY = "localIpAddress";

    @NotNull
    public static final String PRETTY_LOGGER_ENABLED_KEY = "prettyLoggerEnabled";

    @NotNull
    public static final String PRETTY_LOGGER_TRUNCATE_KEY = "prettyLoggerTruncate";

    @NotNull
    public static final DebugSettingsCompanion Companion = new DebugSettingsCompanion(null);

    public abstract boolean getChuckerNetworkLoggerEnabled();

    @Nullable
    public abstract String getCurrentSsoRefreshToken();

    @Nullable
    public abstract String getCurrentSsoUserAT();

    @Nullable
    public abstract String getLocalIpAddress();

    /**
     * Unlike the other string getters, the log level is declared non-null, so implementations must
     * always return a value.
     */
    @NotNull
    public abstract String getNetworkLogLevel();

    public abstract boolean getPrettyNetworkLoggerEnabled();

    public abstract boolean getPrettyNetworkLoggerTruncateLongBodies();

    /**
     * Counterpart of setCurrentSsoUserAT; the shown code does not say whether the refresh token is
     * dropped as well.
     */
    public abstract void removeCurrentSsoUserAT();

    /**
     * Both tokens are passed together and either may be null.
     */
    public abstract void setCurrentSsoUserAT(@Nullable String accessToken, @Nullable String refreshToken);

    public static final class DebugSettingsCompanion {
        private DebugSettingsCompanion() {}

        public /* synthetic */ DebugSettingsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
