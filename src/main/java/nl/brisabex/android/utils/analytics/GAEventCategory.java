/*
 * Lists the category labels used for analytics events, each constant holding one label string in
 * labelForTracking. Many constants reuse a PageType constant's labelForTracking, so their label
 * follows that page type, while the rest carry a fixed string.
 */
package nl.brisabex.android.utils.analytics;

public enum GAEventCategory {
   /**
    * Reading PageType.HOMEPAGE here initializes PageType first if needed, so changing that
    * constant's label changes this category's label as well.
    */
   HP(PageType.HOMEPAGE.labelForTracking),
   LR_SEARCH(PageType.LR_SEARCH.labelForTracking),
   LR_BROWSE(PageType.LR_BROWSE.labelForTracking),
   LR_SOI(PageType.LR_SOI.labelForTracking),
   LR_MAP(PageType.LR_MAP.labelForTracking),
   SYI("SYI"),
   MY_ADS("MyAds"),
   POSTAD("PostAd"),
   POSTAD_IMAGES("PostAdImages"),
   POSTAD_CATEGORY("PostAdCategory"),
   /**
    * SYI holds a fixed string while NEW_SYI takes PageType.SYI's label; nothing here keeps labels
    * distinct between constants.
    */
   NEW_SYI(PageType.SYI.labelForTracking),
   RYI(PageType.RYI.labelForTracking),
   MYMP(PageType.MYMP.labelForTracking),
   PUSH_NOTIFICATIONS("Connectivity"),
   NOTIFICATION("Notification"),
   ALERTS_CENTER("NotificationCenter"),
   VIP(PageType.VIP.labelForTracking),
   VIP_PHOTOS(PageType.VIP_PHOTOS.labelForTracking),
   VIP_DESCRIPTION(PageType.VIP_DESCRIPTION.labelForTracking),
   VIP_ATTRIBUTES(PageType.VIP_ATTRIBUTES.labelForTracking),
   SVIP(PageType.SVIP.labelForTracking),
   EVIP(PageType.EVIP.labelForTracking),
   LOGIN("Login"),
   USER_REGISTRATION("UserRegistration"),
   CHAT(PageType.MESSAGE_CENTER.labelForTracking),
   CHAT_CONVERSATION(PageType.AD_CONVERSATION.labelForTracking),
   NAVIGATION("Navigation"),
   EXCEPTION("Exception"),
   ERROR("Error"),
   BANNER_TRACKING("BannerTracking"),
   SAVED_SEARCH(PageType.MY_SAVED_SEARCHES.labelForTracking),
   ANY("ANY"),
   REDIRECT("Redirect"),
   ULINK("ulink"),
   DEEP_LINK("deeplink"),
   /**
    * These two labels are a link scheme and a host name rather than page names.
    */
   MP_LINK("brisabex://"),
   LINK_MP_NL("link.brisabex.nl"),
   MY_PROFILE(PageType.MY_PROFILE.labelForTracking),
   INFO("Info"),
   MAP_TOOLS("MapTools"),
   CAPI("CAPI"),
   SERVICES(PageType.SERVICES.labelForTracking),
   OCP_OPT_IN("OCP_OPTIN"),
   EASTER_EGG("EASTER_EGG"),
   CREATE_ACCOUNT(PageType.CREATE_ACCOUNT.labelForTracking),
   PAYMENTS("Payments"),
   APP_START("OnAppStart"),
   ZSRP("ZERO"),
   UNKNOWN("Unknown"),
   MORE_ATTRIBUTES_TIP("MoreAttributesTip"),
   L1_PAGE_FEED("L1_page_feed"),
   L1_PAGE_TOP("L1_page_top"),
   SELLER_PROFILE("SellerProfile"),
   CARS_TRADE_IN("LandingPageCarsTradeIn"),
   CES("Ces"),
   AD_PLACEMENT_MODEL_POPUP("AdPlacementModelPopup"),
   IM("Saleability"),
   SETTINGS("Settings"),
   USER_RATING("UserRating"),
   RESULTS_SIMILAR("ResultsSimilar");

   /**
    * Public and final, so each constant's label is fixed once built.
    */
   public final String labelForTracking;

   GAEventCategory(String labelForTracking) {
        this.labelForTracking = labelForTracking;
    }
}
