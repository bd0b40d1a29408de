/*
 * Builds URLs for the newer API: image blobs, the OAuth refresh-token request and the messagebox
 * conversation calls. Each base path is the configured new-API endpoint, then an optional segment,
 * then "/v1". Every messaging URL also gets the mandatory query parameters: API version, session
 * id, screen size in millimetres, app version and _links=false. These are rebuilt on each call and
 * passed through UrlUtils.sanitizedScreenSizesFor. The image helpers are static; the messaging
 * builders are instance methods but read no instance state.
 */
package nl.brisabex.android.capi.urls;

import com.evtetec.android.core.networking.CurrentApiConfig;
import android.text.TextUtils;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.capi.json.TokenRefreshData;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;

/**
 * this class holds methods for creating different messaging urls
 */
public class NewApiUrls {

    public static final String NAPI_VERSION = "1.0";
    private static final String ENDPOINT_V1 = "v1";
    private static final String MESSAGING_ENDPOINT = "messagebox";
    private static final int CONVERSATIONS_PAGE_SIZE = 100;
    /**
     * Empty, so getNewApiEndpoint adds no segment and the path is just base plus "/v1".
     */
    private static final String DEFAULT_ENDPOINT = "";

    public enum NewApiImageSize {
        SMALL("small"), MEDIUM("medium");

        /**
         * The path segment that getImageUrl puts in front of "/blob".
         */
        private String value;

        NewApiImageSize(final String value) {
            this.value = value;
        }
    }

    private static String getNewMandatoryParams() {
        final MpApplication mpApplication = MpApplication.getInstance();
        // The screen sizes are filled in with %d, and the whole string then goes to the sanitizer,
        // which replaces runs of question marks in the two screen fields.
        final String unsanitizedMandatoryParams = String.format("api_ver=%s&session=%s&screenWidth=%d&screenHeight=%d&app_ver=%s&_links=false",
                NAPI_VERSION,
                MpSettings.getUniqueSessionId(),
                mpApplication.getScreenWidthInMm(),
                mpApplication.getScreenHeightInMm(),
                MpDataModel.getAppVersionString()
        );
        final String sanitizedMandatoryParams = UrlUtils.sanitizedScreenSizesFor(unsanitizedMandatoryParams);
        return sanitizedMandatoryParams;
    }

    public static String getImageUrl(final String imageId, NewApiImageSize size) {
        // Image id "abc" at MEDIUM gives "<newApi>/v1/images/abc/medium/blob".
        return String.format("%s/images/%s/%s/blob", getNewApiEndpoint(DEFAULT_ENDPOINT), imageId, size.value);
    }

    private static String getNewApiEndpoint(final String endPoint) {
        // The segment is appended with no separator before it, so "messagebox" gives
        // "<newApi>messagebox/v1"; an empty or null segment gives "<newApi>/v1".
        StringBuilder stringBuilder = new StringBuilder(CurrentApiConfig.INSTANCE.getApiConfig().getNewApiEndPoint());
        if (!TextUtils.isEmpty(endPoint)) {
            stringBuilder.append(endPoint);
        }
        stringBuilder.append("/");
        stringBuilder.append(ENDPOINT_V1);
        return stringBuilder.toString();
    }

    private static String getNewOAuthPath() {
        return CurrentApiConfig.INSTANCE.getApiConfig().getNewOAuthEndPoint();
    }

    public String getSSOUrl(final TokenRefreshData tokenRefreshData) {
        // Builds a GET-style refresh-token grant URL on the OAuth endpoint, with client id, secret
        // and refresh token taken from tokenRefreshData.
        return String.format("%s?client_id=%s&client_secret=%s&grant_type=refresh_token&refresh_token=%s",
                getNewOAuthPath(),
                tokenRefreshData.clientId,
                tokenRefreshData.clientSecret,
                tokenRefreshData.refreshToken
        );
    }

    public String getMessagesServerDateTime() {
        return String.format("%s/datetime?%s", getNewApiEndpoint(MESSAGING_ENDPOINT), getNewMandatoryParams());
    }

    public String getMyConversations(final int offset) {
        // Page size is fixed at 100; the caller steps the offset, for example 0, 100, 200, to page
        // through conversations.
        return String.format("%s/my-conversations?offset=%d&limit=%d&%s", getNewApiEndpoint(MESSAGING_ENDPOINT),
                offset, CONVERSATIONS_PAGE_SIZE, getNewMandatoryParams());
    }

    public String getMessagesForConversation(final String conversationId, final int offset, final int limit) {
        return String.format("%s/my-conversations/%s/messages?offset=%d&limit=%d&%s", getNewApiEndpoint(MESSAGING_ENDPOINT),
                conversationId, offset, limit, getNewMandatoryParams());
    }

    public String sendMessage(final String conversationId) {
        return String.format("%s/my-conversations/%s/messages?%s", getNewApiEndpoint(MESSAGING_ENDPOINT),
                conversationId, getNewMandatoryParams());
    }

    public String markAsRead(final String conversationId) {
        // "mark-as-read" is a bare query flag with no value, followed by the mandatory parameters.
        return String.format("%s/my-conversations/%s?mark-as-read&%s", getNewApiEndpoint(MESSAGING_ENDPOINT),
                conversationId, getNewMandatoryParams());
    }

    public String deleteConversations() {
        return String.format("%s/my-conversations?action=delete_conversations&%s", getNewApiEndpoint(MESSAGING_ENDPOINT),
                getNewMandatoryParams());
    }

    public String reportConversation(final String conversationId) {
        return String.format("%s/my-conversations/%s/actions/report-abuse?%s", getNewApiEndpoint(MESSAGING_ENDPOINT),
                conversationId, getNewMandatoryParams());
    }
}
