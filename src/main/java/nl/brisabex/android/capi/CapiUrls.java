/*
 * Builds request URLs for several backend APIs. Endpoint roots are read from the shared
 * CurrentApiConfig singleton on every call, so a config change takes effect on the next URL built.
 * Most classic-API URLs end with a mandatory query string holding the stored OAuth token, API
 * version 3.10, session id, screen size in millimetres and app version. The newer API uses the
 * same string without a token, at version 1.0, and the deals URLs carry a source/version pair
 * instead. Each mandatory string passes through sanitizedScreenSizesFor before use, and the class
 * holds no fields, so every builder depends only on its arguments and the shared settings.
 */
package nl.brisabex.android.capi;

import com.evtetec.android.core.networking.CurrentApiConfig;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.activity.search.SearchParams;
import nl.brisabex.android.capi.json.DeleteInfo;
import nl.brisabex.android.capi.json.TokenRefreshData;
import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import nl.brisabex.android.utils.MpCrashAnalytics;

public class CapiUrls {

    /**
     * Charset name handed to URLEncoder wherever a value is encoded.
     */
    public static final String UTF_8 = "UTF-8";
    private static final String CAPI3_VERSION = "3.10";
    private static final String NAPI_VERSION = "1.0";


    /**
     * Sole caller of getMandatoryParams, and it always passes an empty SSO token, so these URLs
     * always start their params with oauth_token= and the current stored token.
     */
    private static String getMandatoryUserParams() {
        return getMandatoryParams(MpSettings.getCurrentAT(), "", CAPI3_VERSION);
    }

    /**
     * Returns the query part with no leading '?' or '&', so callers supply the separators. For
     * example, token abc with an empty ssoToken gives oauth_token=abc&api_ver=3.10&session=...
     * followed by the screen sizes and app version.
     */
    private static String getMandatoryParams(String token, String ssoToken, String version) {
        // A non-empty SSO token switches the key to access_token and replaces the OAuth token
        // entirely. Only one of the two keys is ever present.
        String params =
                String.format("%s&api_ver=%s&session=%s&screenWidth=%d&screenHeight=%d&app_ver=%s",
                        (TextUtils.isEmpty(ssoToken) ? "oauth_token=" + token : "access_token=" + ssoToken),
                        version,
                        MpSettings.getUniqueSessionId(),
                        MpApplication.getInstance().getScreenWidthInMm(),
                        MpApplication.getInstance().getScreenHeightInMm(),
                        MpDataModel.getAppVersionString());

        return sanitizedScreenSizesFor(params);
    }

    /**
     * Same layout as getMandatoryParams but with no token key and with the NAPI version. Only the
     * newer-API URLs use it.
     */
    private static String getNewMandatoryParams() {
        String params =
                String.format("api_ver=%s&session=%s&screenWidth=%d&screenHeight=%d&app_ver=%s",
                        NAPI_VERSION,
                        MpSettings.getUniqueSessionId(),
                        MpApplication.getInstance().getScreenWidthInMm(),
                        MpApplication.getInstance().getScreenHeightInMm(),
                        MpDataModel.getAppVersionString());

        return sanitizedScreenSizesFor(params);
    }

    /**
     * Repairs screen sizes that came out as question marks in a formatted query string. When
     * either key is directly followed by '?', a CapiException is logged to crash analytics with
     * the real sizes and the generated string. The string is still returned, after replacement, so
     * callers never see a failure.
     */
    public static String sanitizedScreenSizesFor(String params) {
        if (params.contains("screenWidth=?") || params.contains("screenHeight=?")) {
            CapiException emptyException = new CapiException("Fake exception to flush log in crashlytics", "CapiUrls.sanitizedScreenSizesFor");
            MpCrashAnalytics.logException(emptyException,
                    "Will replace '?'s from url for screenWidth and screenHeight. Real device width: "
                            + MpApplication.getInstance().getScreenWidthInMm() +
                            ", real device height: "
                            + MpApplication.getInstance().getScreenHeightInMm() +
                            ", but generated url: "
                            + params);
        }

        // Each regex replaces only the first run of two to four question marks after its key with
        // a fixed value, e.g. screenWidth=???&session... becomes screenWidth=69&session.... A lone
        // '?' triggers the logging above but is not matched here.
        return params
                .replaceFirst("screenWidth=[?]{2,4}", "screenWidth=69")
                .replaceFirst("screenHeight=[?]{2,4}", "screenHeight=123");
    }

    /**
     * The endpoint getters read the config singleton on each call and cache nothing, so every URL
     * reflects the current API config.
     */
    private static String getApiPath() {
        return CurrentApiConfig.INSTANCE.getApiConfig().getApiEndPoint();
    }

    private static String getDealsEndpoint() {
        return CurrentApiConfig.INSTANCE.getApiConfig().getDealsEndPoint();
    }

    private static String getNewApiPath() {
        return CurrentApiConfig.INSTANCE.getApiConfig().getNewApiEndPoint();
    }

    private static String getNewOAuthPath() {
        return CurrentApiConfig.INSTANCE.getApiConfig().getNewOAuthEndPoint();
    }

    public String getCategoriesUrl() {
        return String.format("%s/categories.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getSyiAttributesUrl(int catId) {
        return String.format("%s/category/%d.json?%s", getApiPath(), catId, getMandatoryUserParams());
    }

    public String getUserInfoUrl() {
        return String.format("%s/users/me.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getImagePostUrl() {
        return String.format("%s/pictures.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public static String getABBAConfigUrl() {
        return getResourceAbbaConfig();
    }

    /**
     * pageLocation is appended as given after the mandatory params, and only when non-empty.
     */
    public static String getSingleAdUrl(String adId, String pageLocation) {
        String retVal = String.format("%s/ads/%s.json?%s", getApiPath(), adId, getMandatoryUserParams());

        if (!TextUtils.isEmpty(pageLocation)) {
            retVal += String.format("&page_location=%s", pageLocation);
        }
        return retVal;
    }

    public static String getActionRegistrationUrl() {
        return String.format("%s/action-registration.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public static String getRegisterForNotificationsUrl() {
        return String.format("%s/push-notification/register.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public static String getUnregisterForNotificationsUrl() {
        return String.format("%s/push-notification/unregister.json?%s", getApiPath(), getMandatoryUserParams());
    }

    /**
     * The builder's search string is placed directly after the mandatory params with no separator
     * between them. %b renders showHistograms as true or false.
     */
    public static String getSearchUrl(SearchParams searchParams, boolean showHistograms, boolean ignoreGpsLocation) {
        return String.format("%s/ads.json?%s%s&showHistograms=%b", getApiPath(), getMandatoryUserParams(),
                SearchRequestBuilder.buildSearchParams(searchParams, ignoreGpsLocation, false), showHistograms);
    }

    /**
     * Map search calls the same builder with GPS location never ignored and the third flag set to
     * true, and adds no histogram flag.
     */
    public static String getMapSearchUrl(SearchParams searchParams) {
        return String.format("%s/ads/clusters-on-map.json?%s%s",
                getApiPath(),
                getMandatoryUserParams(),
                SearchRequestBuilder.buildSearchParams(searchParams, false, true));
    }

    /**
     * The URNs are joined with commas into ad_urns. An empty list yields ad_urns= with no value
     * before the mandatory params.
     */
    public static String getSnippetsUrl(List<String> adUrns) {
        return String.format("%s/ads/snippets.json?ad_urns=%s&%s", getApiPath(), TextUtils.join(",", adUrns), getMandatoryUserParams());
    }

    /**
     * Starts from version=0 as a fallback, then replaces it with the installed package's
     * versionCode. If the lookup throws NameNotFoundException the fallback stands. The result has
     * no leading separator, e.g. source=android&version=42.
     */
    public static String getEnrichedDealsUrlParams() {
        String params = "source=android&version=0";
        try {
            params = "source=android" +
                    "&version=" + MpApplication.getInstance().getPackageManager().getPackageInfo(MpApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }

        return params;
    }

    public static String getTransactionBinInitiationUrl() {
        return String.format("%s/transaction/buyitnow.json?%s", getApiPath(), getMandatoryUserParams());
    }

    /**
     * Parts are appended in a fixed order: positions, optional ad_urn, category_id, seller_id,
     * attribute filters, mandatory params, then the encoded postcode and search text. Each
     * optional part adds nothing when null or empty, so absent values leave no bare keys. Only
     * postcode and search text are URL-encoded.
     */
    public static String getDisplayTargetingUrl(List<String> positions, String ad_urn, String postcode, String substring, Integer categoryId, Map<String, ArrayList<String>> attrValues, String sellerId) {
        final StringBuilder sb = new StringBuilder(String.format("%s/targeting.json?", getApiPath()))
                .append("positions=" + TextUtils.join(",", positions))
                .append(nonEmptyValue("&ad_urn", ad_urn))
                .append(integerValue("&category_id", categoryId))
                .append(nonEmptyValue("&seller_id", sellerId))
                .append(attributeValues(attrValues))
                .append("&" + getMandatoryUserParams());

        // If encoding throws, the stack trace is printed and the URL is returned without the parts
        // not yet appended. For example, a failure on the search text still keeps the postcode.
        try {
            if (!TextUtils.isEmpty(postcode)) {
                sb.append(nonEmptyValue("&postcode", URLEncoder.encode(postcode, UTF_8)));
            }
            if (!TextUtils.isEmpty(substring)) {
                sb.append(nonEmptyValue("&q", URLEncoder.encode(substring, UTF_8)));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * The name already carries its leading '&'. Null or empty values give an empty string, so the
     * pair can be appended unconditionally.
     */
    private static String nonEmptyValue(String name, String value) {
        return TextUtils.isEmpty(value) ? "" : name + "=" + value;
    }

    /**
     * Only null is omitted; zero or negative values are still written, e.g. &category_id=0.
     */
    private static String integerValue(String name, Integer value) {
        return value == null ? "" : name + "=" + value.toString();
    }

    /**
     * Emits one &attr[key]=value pair per value and repeats the key for multi-valued attributes,
     * e.g. {color:[red,blue]} gives &attr[color]=red&attr[color]=blue. Keys and values are
     * appended unencoded. A null or empty map yields an empty string.
     */
    private static String attributeValues(Map<String, ArrayList<String>> attrValues) {
        String result;
        if (attrValues == null || attrValues.size() == 0) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, ArrayList<String>> e : attrValues.entrySet()) {
                for (String v : e.getValue()) {
                    sb.append("&attr[" + e.getKey() + "]=" + v);
                }
            }
            result = sb.toString();
        }
        return result;
    }


    public String getPlaceBidUrl(String adId) {
        return String.format("%s/bids.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getPlaceAdUrl() {
        return String.format("%s/ads.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getStartOrderUrl() {
        return String.format("%s/pay/initialize.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getBuyFeaturesUrl() {
        return String.format("%s/ads/buyfeatures.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getOrderStatusUrl(String orderId) {
        return String.format("%s/pay/status/%s.json?%s", getApiPath(), orderId, getMandatoryUserParams());
    }

    public String getFinalizeOrderUrl() {
        return String.format("%s/pay/finalize.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getDeleteBidUrl(String bidId) {
        return String.format("%s/bids/%s.json?%s", getApiPath(), bidId, getMandatoryUserParams());
    }

    public String getMyAdsUrl() {
        // Requests up to 400 own ads in a single call through the size parameter.
        return String.format("%s/ads/me.json?size=%d&%s", getApiPath(), 400, getMandatoryUserParams());
    }

    public String getDeleteMyAdsUrl(List<String> toDeleteIds) {
        return String.format("%s/ads.json?ad_urns=%s&%s", getApiPath(), TextUtils.join(",", toDeleteIds), getMandatoryUserParams());
    }

    public String getDeleteMyAdsUrlFor(List<DeleteInfo> deleteItems) {
        // TextUtils.join uses each DeleteInfo's toString, so the format of delete_ads_info depends
        // on that method.
        return String.format("%s/ads.json?delete_ads_info=%s&%s", getApiPath(), TextUtils.join(",", deleteItems), getMandatoryUserParams());
    }

    public String getFavoritesAndBidsUrl() {
        // Caps the favourites listing at 200 entries per request.
        return String.format("%s/ads/favorites.json?size=200&%s", getApiPath(), getMandatoryUserParams());
    }

    public String getAddFavoritesUrl() {
        return String.format("%s/ads/favorites.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getDeleteMyBidsAndFavoritesUrl(List<String> toDeleteAdIds) {
        return String.format("%s/ads/favorites.json?ad_urns=%s&%s", getApiPath(), TextUtils.join(",", toDeleteAdIds), getMandatoryUserParams());
    }

    public String getUpdateUserUrl() {
        return getUserInfoUrl();
    }

    public String getUpdateAdUrl(String adUrn) {
        return String.format("%s/ads/%s.json?%s", getApiPath(), adUrn, getMandatoryUserParams());
    }

    public String getFlaggingConfigurationsUrl() {
        return String.format("%s/flag/config.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public static String getDeleteAdConfigurationsUrl() {
        return String.format("%s/ads/delete/config.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getFlagAdUrl(String adUrn) {
        return String.format("%s/flag/%s.json?&%s", getApiPath(), adUrn, getMandatoryUserParams());
    }

    public static String getAdReviewsUrl(String adUrn) {
        return String.format("%s/reviews/%s.json?&%s", getApiPath(), adUrn, getMandatoryUserParams());
    }

    /**
     * The plate is URL-encoded as UTF-8. If encoding throws, the raw plate is inserted instead, so
     * a URL is always returned.
     */
    public String getLicensePlateUrl(String licensePlate) {
        String url;
        try {
            url = String.format("%s/cars/data.json?licensePlate=%s&%s", getApiPath(),
                    URLEncoder.encode(licensePlate, UTF_8), getMandatoryUserParams());
        } catch (UnsupportedEncodingException e) {
            url = String.format("%s/cars/data.json?licensePlate=%s&%s", getApiPath(),
                    licensePlate, getMandatoryUserParams());
        }
        return url;
    }

    /**
     * A categoryId of -1 means no category filter, and a null or empty sellerId omits seller_id.
     * Both are appended after the mandatory params, e.g. seller 7 and category 12 give
     * ...?<params>&seller_id=7&category_id=12.
     */
    public static String getRelevantItemsForAd(String adId, String sellerId, int categoryId) {
        String result = String.format("%s/ads/relevant/%s.json?%s", getApiPath(), adId, getMandatoryUserParams());
        if (!TextUtils.isEmpty(sellerId)) {
            result += String.format("&seller_id=%s", sellerId);
        }
        if (categoryId != -1) {
            result += String.format("&category_id=%d", categoryId);
        }
        return result;
    }

    public String getExtendAdUrl(String adUrn) {
        return String.format("%s/ads/extend/%s.json?%s", getApiPath(), adUrn, getMandatoryUserParams());
    }

    public String getSendMessageUrl() {
        return String.format("%s/message.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public String getCategoryBucketsUrl(int categoryId) {
        return String.format("%s/category/buckets/%d.json?%s", getApiPath(), categoryId, getMandatoryUserParams());
    }

    public String getForgotPasswordUrl(String email) {
        return String.format("%s/users/forgot-password.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public static String getOutletSellersUrl() {
        return String.format("%s/users/outlet.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public static String getAppConfig() {
        return String.format("%s/config.json?%s", getApiPath(), getMandatoryUserParams());
    }

    /**
     * Uses the newer API root with its token-free params. These paths have no .json suffix.
     */
    public static String getScoredReviewsUrl(String userId) {
        return String.format("%s/users/%s/reviews?%s", getNewApiPath(), userId, getNewMandatoryParams());
    }

    public static String getTokenSwapUrl() {
        return String.format("%s/swap-token.json?%s", getApiPath(), getMandatoryUserParams());
    }

    public static String getSaveSearchUrl() {
        return String.format("%s/savedsearches?%s", getNewApiPath(), getNewMandatoryParams());
    }

    public static String getRetrieveSavedSearchUrl(String searchId) {
        return String.format("%s/savedsearches/%s?%s", getNewApiPath(), searchId, getNewMandatoryParams());
    }

    public static String getDeleteSavedSearchUrl(String searchId) {
        return String.format("%s/savedsearches/%s?%s", getNewApiPath(), searchId, getNewMandatoryParams());
    }

    /**
     * Builds a refresh-token grant on the OAuth endpoint from the three TokenRefreshData fields.
     * grant_type is fixed to refresh_token, values are inserted unencoded, and no mandatory params
     * are added.
     */
    public static String getSSOUrl(TokenRefreshData requestData) {
        return String.format("%s?client_id=%s&client_secret=%s&grant_type=%s&refresh_token=%s"
                , getNewOAuthPath(), requestData.clientId, requestData.clientSecret, "refresh_token", requestData.refreshToken);
    }

    /**
     * Resource URLs have no query string and no mandatory params.
     */
    public static String getResourceVideoMapping() {
        return String.format("%s/resources/video_mapping.json", getApiPath());
    }

    public static String getResourceAbbaConfig() {
        return String.format("%s/resources/android_abba_config_v1.json", getApiPath());
    }

    public static String getResource1Klik() {
        return String.format("%s/resources/1klik.html", getApiPath());
    }

    public static String getDeal(int dealId) {
        // The enriched params are concatenated into the format pattern, and dealId fills the %s
        // after the deals root. For example, deal 5 gives
        // <deals>/deals/5?source=android&version=....
        return String.format("%s/deals/%s?" + getEnrichedDealsUrlParams(), getDealsEndpoint(), dealId);
    }

    public static String getLiveDeals() {
        // Excludes the app and android channels, then appends the source/version pair after an
        // '&'.
        return String.format("%s/deals/live?exclude_channels=app,android&" + getEnrichedDealsUrlParams(), getDealsEndpoint());
    }
}
