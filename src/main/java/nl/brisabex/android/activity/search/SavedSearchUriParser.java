/*
 * Pulls a saved-search id and an optional start timestamp out of a link, with one factory for web
 * links and one for links in the app's own scheme. A web link is read only when some path segment
 * matches the saved-search link path; it then logs an email-link open event and takes the id from
 * the last path segment. An app link takes the id from a single-segment path. Both then read the
 * startDateFrom parameter, and hasSucceeded reports whether an id was found.
 */
package nl.brisabex.android.activity.search;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import nl.brisabex.android.activity.redirect.TenantRedirectPaths;
import nl.brisabex.android.utils.analytics.AnalyticsSearchHistory;

public class SavedSearchUriParser {

    private String savedSearchId;
    private Long timestamp;


    @NonNull
    public static SavedSearchUriParser forHttpUri(@NonNull final Uri uri) {
        final SavedSearchUriParser uriParser = new SavedSearchUriParser();
        uriParser.handleHttpUri(uri);
        return uriParser;
    }

    @NonNull
    public static SavedSearchUriParser forBrisabexUri(@NonNull final Uri uri) {
        final SavedSearchUriParser uriParser = new SavedSearchUriParser();
        uriParser.handleMpUri(uri);
        return uriParser;
    }

    private void handleHttpUri(@NonNull final Uri uri) {
        if (isValidSavedSearchHttpUri(uri)) {
            AnalyticsSearchHistory.trackEvent("OpenEmailLink", "open");

            final String uriLastPathSegment = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(uriLastPathSegment)) {
                // The id is the part before the first dot, e.g. a last segment of '4711.html'
                // gives '4711'.
                final String[] split = uriLastPathSegment.split("\\.");
                if (split.length > 0) {
                    savedSearchId = split[0];
                }
            }

            parseTimestampQueryParam(uri);
        }
    }

    private void handleMpUri(@NonNull final Uri uri) {
        final String path = uri.getPath();
        // Only a path of exactly one segment yields an id, e.g. '/4711' becomes '4711' once the
        // slashes are stripped.
        if (!TextUtils.isEmpty(path) && uri.getPathSegments().size() == 1) {
            savedSearchId = path.replaceAll("\\/", "");
        }

        parseTimestampQueryParam(uri);
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean isValidSavedSearchHttpUri(@NonNull Uri uri) {
        if (!uri.getPathSegments().isEmpty()) {// check path for savedsearch keyword
            List<String> segments = uri.getPathSegments();
            for (String segment : segments) {
                if (TenantRedirectPaths.INSTANCE.getSavedSearchULink().supports(segment, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the "startDateFrom" url parameter as timestamp if it holds a valid Long value
     */
    private void parseTimestampQueryParam(@NonNull final Uri uri) {
        final String startDataFromParameter = uri.getQueryParameter("startDateFrom");
        // Digits-only rules out signs and blanks; a digit string too long for a long still throws,
        // and that is caught so the timestamp stays null.
        if (!TextUtils.isEmpty(startDataFromParameter) && TextUtils.isDigitsOnly(startDataFromParameter)) {
            try {
                timestamp = Long.parseLong(startDataFromParameter);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public String getId() {
        return savedSearchId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * True once either handler found an id; the timestamp is optional and does not count.
     */
    public boolean hasSucceeded() {
        return savedSearchId != null;
    }

}
