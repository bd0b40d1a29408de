/*
 * Enumerates the app's screens for analytics, each constant carrying the fixed label string that
 * is reported as the page name when a screen is tracked. Callers read the label straight from the
 * public final field, which the private constructor sets once per constant.
 */
package nl.brisabex.android.utils.analytics;

public enum PageType {
    /**
     * Constant names often differ from their labels, so MY_FAVORITES reports "WatchList" and SYI
     * reports "PostAd"; compare against labelForTracking, not name().
     */
    HOMEPAGE("Homepage"),
    MESSAGE_CENTER("MyMessages"),
    NOTIFICATION_CENTER("NotificationCenter"),
    AD_CONVERSATION("Conversation"),
    L0_PAGE("LandingPageCategory"),
    L1_PAGE("L1Page"),
    LR_SEARCH("ResultsSearch"),
    LR_BROWSE("ResultsBrowse"),
    LR_MAP("ResultsMap"),
    LR_SOI("ResultsSeller"),
    VIP("VIP"),
    EVIP("eVIP"),
    SVIP("sVIP"),
    SYI("PostAd"),
    SYI_PREVIEW("PostAdPreview"),
    SYI_PICTURES("PostAdPhotos"),
    SYI_CATEGORIES("PostAdCategories"),
    SYI_CONTACT_DETAILS("PostAdContactDetails"),
    RYI("EditAd"),
    ERROR_404("Error_404"),
    MYMP("MyHome"),
    EDIT_IMAGE("EditImage"),
    ABOUT("AboutUs"),
    CREATE_ACCOUNT("UserRegistrationForm"),
    RECOVER_ACCOUNT("RecoverAccount"),
    MY_PROFILE("MyAccount"),
    SETTINGS("Settings"),

    // My Brisabex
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
    SERVICES("Services"),

    // Help & Contact
    LEGAL_TERMS("LegalTC"),
    LEGAL_PRIVACY("LegalPrivacy"),
    LEGAL_COOKIE("LegalCookie"),
    HELP_CONTACT("HelpContact"),


    //OCP
    OCP_TERMS("OCPTC"),
    OCP_READ_MORE("OPCReadMore"),
    ORDER_PAGE("OrderReview"),

    //VIP
    VIP_ASQ("VipASQ"),
    VIP_MAP("VipMap"),
    VIP_PHOTOS("VipPhotos"),
    VIP_REVIEWS("VipReviews"),
    VIP_ATTRIBUTES("VipAttributes"),
    VIP_BIDS("VipBids"),
    VIP_DESCRIPTION("VipDescription"),

    UNSPECIFIED("Unspecified"),
    SELLER_PROFILE("SellerProfile"),

    SALEABILITY_PAGE_1("Page1Saleability"),
    SALEABILITY_PAGE_2("Page2Saleability"),

    RESULTS_TRADING_GROUP("ResultsTradingGroup"),

    EMPTY("");

	/**
	 * Holds the reported page label; name() and the default toString() return the constant name
	 * instead, so use this field for tracking output.
	 */
	public final String labelForTracking;
	
	/**
	 * Only assignment point for labels, so each new constant must pass its label here.
	 */
	private PageType(String labelForTracking) {
		this.labelForTracking = labelForTracking;
	}
}
