/*
 * Supplies OkHttp with fresh credentials when a response asks for authentication. Up to four times
 * per call it refreshes the access token synchronously through the merged API, handing over the
 * token the rejected request carried, then retries that request with a bearer header built from
 * the current token. At five responses in the chain it gives up: it records the failure, discards
 * the user's settings and returns null.
 */
package nl.brisabex.android.mpapi;

import android.text.TextUtils;

import com.evtetec.android.core.tracking.analytics.AnalyticsTracker;
import com.evtetec.android.tracking.analytics.GAEventCategory;
import com.evtetec.android.core.tracking.crash.CrashAnalytics;

import java.io.IOException;

import nl.brisabex.android.apis.ApiProvider;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class NewApiAuthenticator implements Authenticator {
    private AnalyticsTracker tracker;
    public static final String BEARER_PREFIX = "Bearer ";
    public static final String AUTHORIZATION_KEY = "Authorization";

    public NewApiAuthenticator(AnalyticsTracker tracker) {
        this.tracker = tracker;

    }

    /**
     * Returns the token sent with the request, with the bearer prefix stripped and whitespace
     * trimmed, or null when the header is missing or empty.
     */
    private String getUsedTokenInRequest(Request request) {
        if (!TextUtils.isEmpty(request.header(AUTHORIZATION_KEY))) {
            return request.header(AUTHORIZATION_KEY).replace(BEARER_PREFIX, "").trim();
        }
        return null;

    }

    /**
     * Counts this response plus each one before it; the first rejection gives 1, and after two
     * retries the count is 3.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Counts 1 to 4 retry, so a call is re-authenticated at most four times before it is
        // abandoned.
        if (responseCount(response) < 5) {

            String usedToken = getUsedTokenInRequest(response.request());

            ApiProvider.getInstance().getMergedApi().synchronousRefreshAccessToken(usedToken);

            // The token is read again after the refresh, so the retry carries whatever token the
            // merged API now holds.
            String authHeaderString = BEARER_PREFIX + ApiProvider.getInstance().getMergedApi().getCurrentToken();

            return response.request()
                    .newBuilder()
                    .header(AUTHORIZATION_KEY, authHeaderString)
                    .build();

        } else {
            if (!MpDataModel.getInstance().isUserLoggedIn()) {
                CrashAnalytics.Companion.getTracker().logException(new Exception("ApiAuthenticator"), "Unauthorized for default token");

            } else {
                tracker.sendEvent(GAEventCategory.LOGIN, "LogoutThroughFailure", "LogoutThroughFailure");
            }
            // Returning null makes OkHttp stop retrying and hand the failing response to the
            // caller.
            MpSettings.discardUserSettings();
            return null;
        }
    }
}
