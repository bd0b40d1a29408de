/*
 * Rewrites every outgoing request before it is sent. It appends fixed query parameters: API and
 * app versions, session id and its SHA-256 form, screen size in millimetres, a stored number from
 * settings and whether a user is logged in. It then sets the user agent, a bearer token from the
 * merged API, the extra headers from ObmelinWrapper, and tenant and locale headers from string
 * resources. Added as an application interceptor, it runs once per call, so a retry built by the
 * authenticator reuses this rewritten request instead of passing through here again.
 */
package nl.brisabex.android.mpapi;

import android.text.TextUtils;

import com.evtetec.android.base.settings.HzDebugSettings;
import com.evtetec.android.core.utils.AppInfoProvider;

import java.io.IOException;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.utils.obmelin.ObmelinWrapper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Interceptor that adds/injects some headers required for the network request.
 */
public class NewApiInterceptor implements Interceptor {

    public static final String NAPI_VERSION = "1.0";
    HzDebugSettings hzDebugSettings = new HzDebugSettings();

    @SuppressWarnings("NullableProblems")
    @NotNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        MpApplication application = MpApplication.getInstance();
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        // The builder's add methods append and never replace, so a parameter already in the
        // endpoint URL would appear twice.
        urlBuilder.addQueryParameter("api_ver", NAPI_VERSION);
        urlBuilder.addQueryParameter("session", MpSettings.getUniqueSessionId());
        urlBuilder.addQueryParameter("gaClientId", MpSettings.getUniqueSessionIdSha256());
        urlBuilder.addQueryParameter("screenWidth", Integer.toString(application.getScreenWidthInMm()));
        urlBuilder.addQueryParameter("screenHeight", Integer.toString(application.getScreenHeightInMm()));

        String versionString = AppInfoProvider.INSTANCE.getAppVersion();

        urlBuilder.addQueryParameter("app_ver", versionString);
        urlBuilder.addQueryParameter("_links", "false");

        long luckyNumber = MpSettings.getLuckyNumber();
        urlBuilder.addQueryParameter("magic_number", Long.toString(luckyNumber));
        urlBuilder.addQueryParameter("user_state", MpDataModel.getInstance().isUserLoggedIn() ? "1" : "0");

        Request.Builder builder = request.newBuilder();

        // The user agent is replaced only when the system property is non-empty; otherwise
        // OkHttp's default user agent stays.
        String userAgentString = System.getProperty("http.agent"); // TODO check if we could only call this once...
        if (!TextUtils.isEmpty(userAgentString)) {
            builder.header("User-Agent", userAgentString + " AppVersion-" + AppInfoProvider.INSTANCE.getPureAppVersionString());
        }

        // addHeader appends, so the authenticator's retry replaces this value through header()
        // rather than adding a second one.
        builder.addHeader(NewApiAuthenticator.AUTHORIZATION_KEY, NewApiAuthenticator.BEARER_PREFIX + ApiProvider.getInstance().getMergedApi().getCurrentToken());

        // These headers use header() and so replace any existing header of the same name.
        for(Map.Entry<String, String> entry : ObmelinWrapper.extraObmelinHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }

        builder.addHeader("ECG-Tenant", MpApplication.getAppContext().getString(R.string.tenantName));
        builder.addHeader("ECG-Locale", MpApplication.getAppContext().getString(R.string.locale));

        Request newRequest = builder
                .url(urlBuilder.build())
                .build();

        return chain.proceed(newRequest);
    }
}
