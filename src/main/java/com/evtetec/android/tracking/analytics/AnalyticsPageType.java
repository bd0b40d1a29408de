/*
 * Lists the tracked screens, and each one carries the label string that names its page type in GA
 * tracking. The label is kept in one public final field that the constructor sets, so the text of
 * each constant is fixed when the class loads. GAEventCategory builds several of its own labels
 * from this field, so this enum is initialized first whenever that enum loads.
 */
package com.evtetec.android.tracking.analytics;

/**
 * Types of page that are used for GA tracking.
 */
public enum AnalyticsPageType {

    /**
     * Pages
     */
    HOMEPAGE("Homepage"),
    MESSAGE_CENTER("MyMessages"),
    NOTIFICATION_CENTER("NotificationCenter"),
    AD_CONVERSATION("Conversation"),
    /**
     * GAEventCategory.L1_NEW_PAGE repeats this label as a literal and does not read this field, so
     * the two strings must be edited together.
     */
    L0_PAGE("LandingPageCategory"),
    L1_PAGE("L1Page"),
    LR_SEARCH("ResultsSearch"),
    LR_BROWSE("ResultsBrowse"),
    LR_MAP("ResultsMap"),
    LR_SOI("ResultsSeller"),

    /**
     * VIP - different kind of ads, each represented separately
     */
    VIP("VIP"),
    EVIP("eVIP"),
    SVIP("sVIP"),

    /**
     * SYI - post ad flow
     */
    SYI("PostAd"),
    SYI_PREVIEW("PostAdPreview"),
    SYI_PICTURES("PostAdPhotos"),
    SYI_CATEGORIES("PostAdCategories"),
    SYI_CONTACT_DETAILS("PostAdContactDetails"),

    /**
     * RYI - edit page
     */
    RYI("EditAd"), // edit page
    ERROR_404("Error_404"),
    ERROR_400("Error_400"),
    MYMP("MyHome"),
    EDIT_IMAGE("EditImage"),
    ABOUT("AboutUs"),
    CREATE_ACCOUNT("UserRegistrationForm"),
    RECOVER_ACCOUNT("RecoverAccount"),
    MY_PROFILE("MyAccount"),
    SETTINGS("Settings"),
    CARS_TRADE_IN("CarsTradeIn"),
    MY_ADS("MyAds"),
    MY_ADS_DELETE("MyAdsDelete"),
    MY_BIDS("MyBids"),
    MY_BIDS_DELETE("MyBidsDelete"),
    MY_FAVORITES("WatchList"),
    MY_FAVORITES_DELETE("WatchListDelete"),
    MY_FAVORITE_SELLERS("FavoriteSellers"),
    MY_DRAFTS("MyDrafts"),
    MY_DRAFTS_DELETE("MyDraftsDelete"),
    MY_RECENTLY_VIEWED("MyRecentlyViewed"),
    MY_RECENTLY_VIEWED_DELETE("MyRecentlyViewedDelete"),
    MY_SAVED_SEARCHES("SavedSearches"),
    MY_RECOMMENDATIONS("MyRecommendations"),
    SERVICES("Services"),
    LEGAL_TERMS("LegalTC"),
    LEGAL_PRIVACY("LegalPrivacy"),
    LEGAL_COOKIE("LegalCookie"),
    HELP_CONTACT("HelpContact"),
    OCP_TERMS("OCPTC"),
    OCP_READ_MORE("OPCReadMore"),
    ORDER_PAGE("OrderReview"),

    /**
     * VIP tab types
     */
    VIP_ASQ("VipASQ"),
    VIP_MAP("VipMap"),
    VIP_PHOTOS("VipPhotos"),
    COMPARE("Compare"),
    VIP_REVIEWS("VipReviews"),
    VIP_ATTRIBUTES("VipAttributes"),
    VIP_BIDS("VipBids"),
    VIP_DESCRIPTION("VipDescription"),

    UNSPECIFIED("Unspecified"),
    SELLER_PROFILE("SellerProfile"),

    SALEABILITY_PAGE_1("Page1Saleability"),
    SALEABILITY_PAGE_2("Page2Saleability"),

    RESULTS_TRADING_GROUP("ResultsTradingGroup"),
    THEMED_CATEGORIES("ThemedCategories"),
    SPONSORED_CONTENT("SponsoredContent"),

    SMB_BUNDLES("SmbBundles"),

    TWO_FACTOR_ENTER_PHONE("EnterPhoneNumber"),
    TWO_FACTOR_ENTER_CODE("EnterCode"),
    TWO_FACTOR_SUCCESS("TwoFASuccess"),

    LOCAL_GROUP_LISTING("LocalGroup"),

    SELLER_PAYMENTS_OVERVIEW("Overview"),
    SELLER_PAYMENTS_MONTH_DETAIL("MonthDetail"),

    EMPTY("");

    /**
     * Other code reads this field directly, for example GAEventCategory for HP, VIP and LR_SEARCH.
     * Editing a label here changes the page type text and also those event category labels. No two
     * constants in this enum share a label.
     */
    public final String labelForTracking;

    AnalyticsPageType(String labelForTracking) {
        this.labelForTracking = labelForTracking;
    }
}
