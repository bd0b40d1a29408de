/*
 * Overrides three BaseInterceptor hooks: tenant, API version and extra request headers. Every
 * other constructor dependency just passes through to the base class. The tenant name is read from
 * the tenant info provider on each call, and the version is a fixed string. The extra headers are
 * copied from the map the DalsaLio wrapper builds for the request in hand.
 */
package unnamed;

import android.content.Context;

import com.evtetec.android.core.base.settings.DebugSettings;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.networking.BaseInterceptor;
import com.evtetec.android.core.networking.dalsalio.DalsaLioWrapper;
import com.evtetec.android.core.networking.useragent.UserAgentProvider;

import java.util.Map;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds this API's version, the tenant name and the DalsaLio headers to outgoing requests, on
 * top of what BaseInterceptor sets.
 */
public final class CapiHeaderInterceptor extends BaseInterceptor {

    /**
     * Holds the same text that getApiVersion returns.
     */
    @NotNull
    private static final String CAPI3_VERSION = "3.17";

    /**
     * Member-less companion holder, created once when the class loads.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * Ignores its ce3 argument and delegates to the private constructor; the field above
         * passes null.
         */
        public Companion(ce3 marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Every dependency reaches BaseInterceptor before the Kotlin null checks below run. A null
     * argument therefore enters the base constructor first, and only then fails with an exception
     * naming the parameter.
     */
    public CapiHeaderInterceptor(@NotNull Context applicationContext, @NotNull DebugSettings hzDebugSettings, @NotNull HzSettings hzSettings, @NotNull HzUserSettings hzUserSettings, @NotNull AppVersionProvider appVersionProvider, @NotNull TenantInfoProvider tenantInfoProvider, @NotNull LuckyNumberProvider luckyNumberProvider, @NotNull CurrentTokenProvider currentTokenProvider, @NotNull UserAgentProvider userAgentProvider, @NotNull ScreenSizeProvider screenSizeProvider) {
        super(applicationContext, hzDebugSettings, hzSettings, hzUserSettings, appVersionProvider, tenantInfoProvider, luckyNumberProvider, currentTokenProvider, userAgentProvider, screenSizeProvider);
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(hzDebugSettings, "hzDebugSettings");
        Intrinsics.checkNotNullParameter(hzSettings, "hzSettings");
        Intrinsics.checkNotNullParameter(hzUserSettings, "hzUserSettings");
        Intrinsics.checkNotNullParameter(appVersionProvider, "appVersionProvider");
        Intrinsics.checkNotNullParameter(tenantInfoProvider, "tenantInfoProvider");
        Intrinsics.checkNotNullParameter(luckyNumberProvider, "luckyNumberProvider");
        Intrinsics.checkNotNullParameter(currentTokenProvider, "currentTokenProvider");
        Intrinsics.checkNotNullParameter(userAgentProvider, "userAgentProvider");
        Intrinsics.checkNotNullParameter(screenSizeProvider, "screenSizeProvider");
    }

    @Override // com.evtetec.android.core.networking.BaseInterceptor
    @NotNull
    protected String getTenant() {
        // Asked of the provider on each call rather than stored in this class.
        return getTenantInfoProvider().getTenantName();
    }

    /**
     * Copies every entry of the DalsaLio map for this request onto the builder. OkHttp's header()
     * replaces any value already set under the same name on this builder, so each DalsaLio entry
     * ends up as the single value for its name.
     */
    @Override // com.evtetec.android.core.networking.BaseInterceptor
    protected void addExtraHeaders(@NotNull okhttp3.Request.Builder builder, @NotNull okhttp3.Request request) {
        // The builder check reports its name as "<this>". A null builder or request fails here,
        // before any DalsaLio headers are fetched.
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(request, "request");
        // The DalsaLio headers are fetched synchronously and block the thread running this
        // call until they are ready.
        for (Map.Entry<String, String> entry : DalsaLioWrapper.Companion.instance().extraDalsaLioHeadersBlocking(request).entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    @Override // com.evtetec.android.core.networking.BaseInterceptor
    @NotNull
    protected String getApiVersion() {
        // Same text as CAPI3_VERSION; keep the two in step when the version changes.
        return "3.17";
    }
}
