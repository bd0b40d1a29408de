/*
 * Extracts an ad id, plus an optional correlation id and page location, from a deep-link URI.
 * forUri runs the three parses once and returns the filled parser. Callers check hasSucceeded
 * before using getAdId, while the two query values may stay null. containsVipPathSegment is a
 * separate static check of a raw URL string against the VIP paths from TenantRedirectPaths.
 */
package nl.brisabex.android.activity.search;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.brisabex.android.activity.redirect.TenantRedirectPaths;

public class VipUriParser {
    private static final String CORRELATION_ID_KEY = "correlation_id";
    private static final String PAGE_LOCATION_KEY = "page_location";

    /**
     * Matches an m, d or a followed by at least seven digits. Because find() is used below, the
     * match may sit anywhere in the segment, so "title-m1234567" yields "m1234567".
     */
    private static final Pattern VALID_BRISABEX_VIP_PATH_PATTERN = Pattern.compile("([mda][0-9]{7,})");
    private static final int AD_ID_GROUP_NUMBER = 1;

    @Nullable
    private String adId;
    @Nullable
    private String correlationId;
    @Nullable
    private String pageLocation;

    public static boolean containsVipPathSegment(@NonNull final String url) {
        for (final String segment : TenantRedirectPaths.INSTANCE.getVipULink().getPaths()) {
            // Wrapping the segment in slashes means it must appear as a whole path segment, not as
            // part of a longer word.
            if (url.contains(String.format("/%s/", segment))) {
                return true;
            }
        }

        return false;
    }

    @NonNull
    public static VipUriParser forUri(@NonNull final Uri uri) {
        final VipUriParser parser = new VipUriParser();
        parser.parseAdId(uri.getLastPathSegment());
        parser.parseCorrelationId(uri);
        parser.parsePageLocation(uri);
        return parser;
    }

    private void parseCorrelationId(@NonNull final Uri uri) {
        correlationId = uri.getQueryParameter(CORRELATION_ID_KEY);
    }

    private void parsePageLocation(@NonNull final Uri uri) {
        pageLocation = uri.getQueryParameter(PAGE_LOCATION_KEY);
    }

    @Nullable
    public String getAdId() {
        return adId;
    }

    @Nullable
    public String getCorrelationId() {
        return correlationId;
    }

    @Nullable
    public String getPageLocation() {
        return pageLocation;
    }

    /**
     * True only when parseAdId found a match; the correlation id and page location do not affect
     * the result.
     */
    public boolean hasSucceeded() {
        return !TextUtils.isEmpty(adId);
    }

    @VisibleForTesting()
    public void parseAdId(@Nullable final String adId) {
        if (null == adId) {
            return;
        }

        final Matcher adIdMatcher = VALID_BRISABEX_VIP_PATH_PATTERN.matcher(adId);
        final int count = adIdMatcher.groupCount();
        // On a null or non-matching input, adId keeps its previous value, which is null for a
        // parser made by forUri.
        if (adIdMatcher.find() && count >= AD_ID_GROUP_NUMBER) {
            this.adId = adIdMatcher.group(AD_ID_GROUP_NUMBER);
        }
    }

}
