package unnamed;

import android.content.Context;

import com.evtetec.android.core.base.settings.DebugSettings;
import com.evtetec.android.base.settings.HzSettings;
import com.evtetec.android.base.settings.HzUserSettings;
import com.evtetec.android.core.networking.BaseInterceptor;
import com.evtetec.android.core.networking.dalsalio.DalsaLioWrapper;
import com.evtetec.android.core.networking.useragent.UserAgentProvider;

import java.util.Map;

/**
 * Adds this API's version, the tenant name and the DalsaLio headers to outgoing requests, on
 * top of what BaseInterceptor sets.
 */
public final class CapiHeaderInterceptor extends BaseInterceptor {

    @y3a
    private static final String CAPI3_VERSION = "3.17";

    @y3a
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        /**
         * The marker argument is unused; this constructor only delegates to the private one.
         */
        public Companion(ce3 marker) {
            this();
        }

        private Companion() {
        }
    }

    public CapiHeaderInterceptor(@y3a Context applicationContext, @y3a DebugSettings hzDebugSettings, @y3a HzSettings hzSettings, @y3a HzUserSettings hzUserSettings, @y3a AppVersionProvider appVersionProvider, @y3a TenantInfoProvider tenantInfoProvider, @y3a LuckyNumberProvider luckyNumberProvider, @y3a CurrentTokenProvider currentTokenProvider, @y3a UserAgentProvider userAgentProvider, @y3a ScreenSizeProvider screenSizeProvider) {
        // Each dependency is checked first, so a missing one fails with its own parameter name
        // before reaching the base class.
        ms6.checkNotNullParameter(applicationContext, "applicationContext");
        ms6.checkNotNullParameter(hzDebugSettings, "hzDebugSettings");
        ms6.checkNotNullParameter(hzSettings, "hzSettings");
        ms6.checkNotNullParameter(hzUserSettings, "hzUserSettings");
        ms6.checkNotNullParameter(appVersionProvider, "appVersionProvider");
        ms6.checkNotNullParameter(tenantInfoProvider, "tenantInfoProvider");
        ms6.checkNotNullParameter(luckyNumberProvider, "luckyNumberProvider");
        ms6.checkNotNullParameter(currentTokenProvider, "currentTokenProvider");
        ms6.checkNotNullParameter(userAgentProvider, "userAgentProvider");
        ms6.checkNotNullParameter(screenSizeProvider, "screenSizeProvider");
        super(applicationContext, hzDebugSettings, hzSettings, hzUserSettings, appVersionProvider, tenantInfoProvider, luckyNumberProvider, currentTokenProvider, userAgentProvider, screenSizeProvider);
    }

    @Override // com.evtetec.android.core.networking.BaseInterceptor
    @y3a
    protected String getTenant() {
        return getTenantInfoProvider().getTenantName();
    }

    @Override // com.evtetec.android.core.networking.BaseInterceptor
    protected void addExtraHeaders(@y3a okhttp3.Request.Builder builder, @y3a okhttp3.Request request) {
        // The builder is named "<this>" because it is the receiver of this call.
        ms6.checkNotNullParameter(builder, "<this>");
        ms6.checkNotNullParameter(request, "request");
        // The DalsaLio headers are fetched synchronously and block the thread running this
        // call until they are ready.
        for (Map.Entry<String, String> entry : DalsaLioWrapper.Companion.instance().extraDalsaLioHeadersBlocking(request).entrySet()) {
            // header() replaces any earlier value with the same name, so these values win over
            // headers already on the builder.
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    @Override // com.evtetec.android.core.networking.BaseInterceptor
    @y3a
    protected String getApiVersion() {
        // Same value as CAPI3_VERSION; change both together or the constant and the sent version
        // will differ.
        return "3.17";
    }
}
