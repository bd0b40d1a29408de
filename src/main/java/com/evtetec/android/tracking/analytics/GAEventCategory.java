/*
 * Lists the event categories, and each holds the label string used for it in tracking. Many labels
 * are read from AnalyticsPageType constants, so an event category and its page type share one
 * string; the rest are literals. Initializing this enum first initializes AnalyticsPageType, and
 * this is no problem because that enum does not refer back here.
 */
package com.evtetec.android.tracking.analytics;

import java.io.Serializable;

public enum GAEventCategory implements Serializable {

    HP(AnalyticsPageType.HOMEPAGE.labelForTracking),
    LR_SEARCH(AnalyticsPageType.LR_SEARCH.labelForTracking),
    LR_BROWSE(AnalyticsPageType.LR_BROWSE.labelForTracking),
    LR_SOI(AnalyticsPageType.LR_SOI.labelForTracking),
    LR_MAP(AnalyticsPageType.LR_MAP.labelForTracking),
    /**
     * SYI, POSTAD and NEW_SYI all get the label PostAd, NEW_SYI through AnalyticsPageType.SYI, so
     * the label alone cannot tell these three apart.
     */
    SYI("PostAd"),
    MY_ADS("MyAds"),
    MY_FAVORITES("MyFavorites"),
    MY_BIDS("MyBids"),
    POSTAD("PostAd"),
    POSTAD_IMAGES("PostAdImages"),
    POSTAD_CATEGORY("PostAdCategory"),
    POST_AD_SUCCESS("PostAdSuccess"),
    NEW_SYI(AnalyticsPageType.SYI.labelForTracking),
    RYI(AnalyticsPageType.RYI.labelForTracking),
    MYMP(AnalyticsPageType.MYMP.labelForTracking),
    PUSH_NOTIFICATIONS("Connectivity"),
    NOTIFICATION("Notification"),
    /**
     * Repeats the NOTIFICATION_CENTER page label as a literal and does not read it; SETTINGS and
     * SELLER_PROFILE do the same, so each pair stays equal only if both are edited together.
     */
    ALERTS_CENTER("NotificationCenter"),
    VIP(AnalyticsPageType.VIP.labelForTracking),
    VIP_PHOTOS(AnalyticsPageType.VIP_PHOTOS.labelForTracking),
    VIP_DESCRIPTION(AnalyticsPageType.VIP_DESCRIPTION.labelForTracking),
    VIP_ATTRIBUTES(AnalyticsPageType.VIP_ATTRIBUTES.labelForTracking),
    SVIP(AnalyticsPageType.SVIP.labelForTracking),
    EVIP(AnalyticsPageType.EVIP.labelForTracking),
    LOGIN("Login"),
    USER_REGISTRATION("UserRegistration"),
    USER_VERIFICATION("UserVerification"),
    CHAT(AnalyticsPageType.MESSAGE_CENTER.labelForTracking),
    CHAT_CONVERSATION(AnalyticsPageType.AD_CONVERSATION.labelForTracking),
    NAVIGATION("Navigation"),
    EXCEPTION("Exception"),
    ERROR("Error"),
    BANNER_TRACKING("BannerTracking"),
    SAVED_SEARCH (AnalyticsPageType.MY_SAVED_SEARCHES.labelForTracking),
    ANY("ANY"),
    REDIRECT("Redirect"),
    ULINK("ulink"),
    DEEP_LINK("deeplink"),
    MP_LINK("horizonapp://"),
    LINK_MP_NL("link.horizon.example"),
    MY_PROFILE(AnalyticsPageType.MY_PROFILE.labelForTracking),
    INFO("Info"),
    MAP_TOOLS("MapTools"),
    CAPI("CAPI"),
    SERVICES(AnalyticsPageType.SERVICES.labelForTracking),
    OCP_OPT_IN("OCP_OPTIN"),
    EASTER_EGG("EASTER_EGG"),
    CREATE_ACCOUNT(AnalyticsPageType.CREATE_ACCOUNT.labelForTracking),
    PAYMENTS("Payments"),
    APP_START("OnAppStart"),
    ZSRP("ZERO"),
    UNKNOWN("Unknown"),
    MORE_ATTRIBUTES_TIP("MoreAttributesTip"),
    L1_PAGE_FEED("L1_page_feed"),
    L1_PAGE_TOP("L1_page_top"),
    L1_NEW_PAGE("LandingPageCategory"),
    SELLER_PROFILE("SellerProfile"),
    CARS_TRADE_IN("LandingPageCarsTradeIn"),
    CES("Ces"),
    AD_PLACEMENT_MODEL_POPUP("AdPlacementModelPopup"),
    AFTER_AD_EDIT_DIALOG("AfterAdEditDialog"),
    IM("Saleability"),
    SETTINGS("Settings"),
    USER_RATING("UserRating"),
    RESULTS_SIMILAR("ResultsSimilar"),
    SMB_BUNDLE("SmbBundle"),
    LOCAL_GROUP_LISTING(AnalyticsPageType.LOCAL_GROUP_LISTING.labelForTracking),
    PAYMENT_CART("PaymentCart"),
    MESSAGING("Messaging"),
    SELLER_PAYMENT_OVERVIEW("SellerPaymentOverview"),
    ODI_FORM("OdiForm"),
    TWO_FA_PHONE("2FAScreen"),
    FAVOURITE_SELLERS("FavouriteSellers"),
    ;

    /**
     * Public and final, and the constructor sets it once; labels are not unique across the
     * constants, so a lookup from a label back to a constant would be ambiguous.
     */
    public final String labelForTracking;

    GAEventCategory(String labelForTracking){
        this.labelForTracking = labelForTracking;
    }

}
