/*
 * Defines the tracking event names, each constant carrying the exact string that getValue returns.
 * The constants are grouped in blocks such as R2S, login and registration, chat, P2P payments,
 * KYC, ad posting and editing, and page interactions. A constant's name and its string often
 * differ in casing or wording, so code that matches recorded event strings must use getValue, not
 * name(). Several values equal the names of CustomMetric constants, but nothing here links the two
 * enums.
 */
package com.evtetec.android.tracking;

public enum GoogleAnalyticsEvents {
    /**
     * For example, R2S_EMAIL_BEGIN.getValue() returns "R2SEmailBegin" while R2S_EMAIL_BEGIN.name()
     * returns "R2S_EMAIL_BEGIN".
     */
    R2S_EMAIL_BEGIN("R2SEmailBegin"),
    R2S_EMAIL_ATTEMPT("R2SEmailAttempt"),
    R2S_EMAIL_CANCEL("R2SEmailCancel"),
    /**
     * The value equals the name of the CustomMetric constant R2SEmailSuccess; renaming either one
     * does not update the other.
     */
    R2S_EMAIL_SUCCESS("R2SEmailSuccess"),
    EMAIL_TO_BUYER("EmailToBuyer"),

    R2B_FIRST_RESPONSE_ATTEMPT("R2BFirstResponseAttempt"),
    R2B_FIRST_RESPONSE_CANCEL("R2BFirstResponseCancel"),
    R2B_FIRST_RESPONSE_SUCCESS("R2BFirstResponseSuccess"),

    R2S_BID_BEGIN("R2SBidBegin"),
    R2S_BID_ATTEMPT("R2SBidAttempt"),
    R2S_BID_CANCEL("R2SBidCancel"),
    /**
     * Likewise this value matches CustomMetric.R2SBidSuccess, and R2S_EXTERNAL_BEGIN below matches
     * CustomMetric.R2SExternalBegin.
     */
    R2S_BID_SUCCESS("R2SBidSuccess"),

    R2S_EXTERNAL_BEGIN("R2SExternalBegin"),
    R2S_EXTERNAL_BEGIN_POSITION("R2SExternalBeginPosition"),

    LOGIN_BEGIN("LoginBegin"),
    LOGIN_ATTEMPT("LoginAttempt"),
    LOGIN_CANCEL("LoginCancel"),
    LOGIN_SUCCESS("LoginSuccess"),

    USER_REGISTRATION_ATTEMPT("UserRegistrationAttempt"),
    USER_REGISTRATION_CANCEL("UserRegistrationCancel"),
    USER_REGISTRATION_BEGIN("UserRegistrationBegin"),
    USER_REGISTRATION_SUCCESS("UserRegistrationSuccess"),

    LOGOUT("Logout"),

    /**
     * Unlike most of the enum, these values are in upper case with underscores and match their
     * constant names, so name() and getValue() return the same text here; SHOW_PASSWORD in the
     * middle is the one exception.
     */
    OUTSIDE_POPUP_CLICK("OUTSIDE_POPUP_CLICK"),
    FORGOT_PASSWORD("FORGOT_PASSWORD"),
    SHOW_PASSWORD("ShowPassword"),
    LOG_IN_BUTTON("LOG_IN_BUTTON"),
    LOG_IN_TAB("LOG_IN_TAB"),
    REGISTER_TAB("REGISTER_TAB"),
    FB_BUTTON_PRESSED("FB_BUTTON_PRESSED"),

    DELETE_CONVERSATION("DeleteConversation"),
    RELOAD_CONVERSATION("ReloadConversation"),
    CHAT_ACTION("ChatAction"),
    SHARE_ADDRESS("ShareAddress"),
    SHARE_IMAGE("ShareImage"),
    USER_INFO("UserInfo"),
    CHAT_TOOLBAR_BACK_PRESSED("ChatToolbarBackPressed"),

    /**
     * The value says Notifications where the constant says ALERTS, so neither name can be derived
     * from the other.
     */
    RELOAD_ALERTS("ReloadNotifications"),

    /**
     * Every value from here through PAYMENT_ONBOARDING_FROM_AD_PLACED_CLICK starts with P2P,
     * although none of those constant names does.
     */
    TERMS_AND_CONDITIONS("P2PTermsAndConditions"),

    PAYMENT_REQUEST_START("P2PPaymentRequestStart"),
    PAYMENT_REQUEST_TYPE_CHOOSER("P2PPaymentRequestTypeChooser"),
    REGULAR_PAYMENT_REQUEST_TYPE_SELECTED("P2PRegularPaymentRequestTypeSelected"),
    ESCROW_PAYMENT_REQUEST_TYPE_SELECTED("P2PEscrowPaymentRequestTypeSelected"),
    PAYMENT_REQUEST_TYPE_CHOOSER_CANCEL("P2PPaymentRequestTypeChooserCancel"),
    PAYMENT_REQUEST_ATTEMPT("P2PPaymentRequestAttempt"),
    PAYMENT_REQUEST_NAVIGATION("P2PPaymentRequestNavigation"),
    PAYMENT_REQUEST_CANCEL("P2PPaymentRequestCancel"),
    PAYMENT_REQUEST_FAIL("P2PPaymentRequestFail"),
    PAYMENT_REQUEST_SUCCESS("P2PPaymentRequestSuccess"),
    PAYMENT_NAVIGATION("P2PPaymentNavigation"),
    PAYMENT_START("P2PPaymentStart"),
    PAYMENT_CANCEL("P2PPaymentCancel"),
    PAYMENT_ATTEMPT("P2PPaymentAttempt"),
    PAYMENT_FAIL("P2PPaymentFail"),
    PAYMENT_ACCOUNT_BLOCK_OR_SUSPENDED("P2PBlockOrSuspended"),
    PAYMENT_PROGRESSIVE_ONBOARDING_CLICK("P2PProgressiveOnboardingClick"),
    PAYMENT_ONBOARDING_FROM_PAYMENT_OVERVIEW_CLICK("P2POnBoardingFromPaymentsOverviewClick"),
    PAYMENT_ONBOARDING_FROM_ULINK("P2PPaymentsOnBoardingFromULink"),
    PAYMENT_ONBOARDING_FROM_SETTINGS_CLICK("P2PPaymentsOnBoardingFromSettingsClick"),
    /**
     * The value says AdSuccess where the constant says AD_PLACED.
     */
    PAYMENT_ONBOARDING_FROM_AD_PLACED_CLICK("P2PPaymentsOnBoardingFromAdSuccessClick"),

    KYC_BANK_START("KYCBankStart"),
    KYC_BANK_CANCEL("KYCBankCancel"),
    KYC_BANK_ATTEMPT("KYCBankAttempt"),
    KYC_PHONE_START("KYCPhoneStart"),
    KYC_PHONE_CANCEL("KYCPhoneCancel"),
    KYC_PHONE_ATTEMPT("KYCPhoneAttempt"),
    KYC_PHONE_FAIL("KYCPhoneFail"),
    KYC_PHONE_SUCCESS("KYCPhoneSuccess"),
    KYC_PHONE_STEP_2("KYCPhoneStep2"),

    P2P_ONBOARDING_START("P2POnboardingStart"),
    P2P_ONBOARDING_CANCEL("P2POnboardingCancel"),
    /**
     * The name and the value both end with an underscore, and getValue returns the string exactly
     * as written, underscore included.
     */
    P2P_ONBOARDING_STEP_("P2POnboardingStep_"),
    P2P_ONBOARDING_START_VERIFICATION("P2POnboardingStartVerification"),
    P2P_ONBOARDING_STATUS_START("P2POnboardingStatusStart"),
    P2P_ONBOARDING_STATUS_CANCEL("P2POnboardingStatusCancel"),
    P2P_ONBOARDING_STATUS_ACTIVATE("P2POnboardingStatusActivate"),

    P2P_SEE_SELLER_PAGE("P2PSeeSellerPage"),
    P2P_SEE_SELLER_TERMS_AND_CONDITIONS("P2PSeeSellerTermsAndConditions"),
    P2P_SELLER_PAYMENT_REQUEST_ICON_CLICK("P2PSellerPaymentRequestIconClick"),
    P2P_SHIPPING_DISPLAY_BARCODE("P2PShippingDisplayBarcode"),

    ASK_SELLER_FOR_PAYMENT_REQUEST_START("AskSellerForPaymentRequestStart"),
    ASK_SELLER_FOR_PAYMENT_REQUEST_INFO("AskSellerForPaymentRequestInfo"),
    ASK_SELLER_FOR_PAYMENT_REQUEST_SUCCESS("AskSellerForPaymentRequestSuccess"),
    ASK_SELLER_FOR_PAYMENT_REQUEST_WITH_ESCROW_SUCCESS("AskSellerForPaymentRequestWithEscrowSuccess"),
    ASK_SELLER_FOR_PAYMENT_REQUEST_CANCEL("AskSellerForPaymentRequestCancel"),

    PAYMENT_QUICK_START_ONBOARDING_SHOWN("PaymentQuickStartOnboardingShown"),
    PAYMENT_QUICK_START_ONBOARDING_TARGET_CLICK("PaymentQuickStartOnboardingTargetClick"),

    RATINGS_PROMPT_CLICK("RatingsPromptClick"),
    RATINGS_PROMPT_DISPLAY("RatingsPromptDisplay"),

    POST_AD_BEGIN("PostAdBegin"),
    POST_AD_FREE_START("PostAdFreeStart"),
    POST_AD_PAID_START("PostAdPaidStart"),
    POST_AD_CANCEL("PostAdCancel"),
    POST_AD_ALREADY_PLACED("PostAdAlreadyPlaced"),
    POST_AD_PAID_CANCEL_CATEGORY("PostAdPaidCancelCategory"),
    POST_AD_FREE_CANCEL_CATEGORY("PostAdFreeCancelCategory"),
    POST_AD_FREE_CANCEL("PostAdFreeCancel"),
    POST_AD_PAID_CANCEL("PostAdPaidCancel"),
    POST_AD_FREE_ATTEMPT("PostAdFreeAttempt"),
    POST_AD_PAID_ATTEMPT("PostAdPaidAttempt"),
    POST_AD_PAYMENT_ATTEMPT("PostAdPaymentAttempt"),
    FEATURE_AD_PAYMENT_ATTEMPT("FeatureAdPaymentAttempt"),
    /**
     * POST_AD_FREE_SUCCESS and POST_AD_PAID_SUCCESS carry the same strings as the CustomMetric
     * constants PostAdFreeSuccess and PostAdPaidSuccess.
     */
    POST_AD_FREE_SUCCESS("PostAdFreeSuccess"),
    POST_AD_PAID_SUCCESS("PostAdPaidSuccess"),
    POST_AD_FREE_FAIL("PostAdFreeFail"),
    POST_AD_PAID_FAIL("PostAdPaidFail"),

    POST_AD_SAVE("PostAdSave"),
    /**
     * These two values have no PostAd prefix, so the string alone does not show that they belong
     * with POST_AD_SAVE.
     */
    POST_AD_SAVE_FROM_OPTIONS_MENU("FromOptionsMenu"),
    POST_AD_SAVE_FROM_SAVE_DIALOG("FromSaveDialog"),
    POST_AD_PRICE_SUGGESTIONS("AdPriceSuggestion"),
    POST_AD_PRICE_SUGGESTION_SEGMENT("PriceSuggestionSegment"),
    POST_AD_PRICE_SUGGESTION_VIP("PriceSuggestionVipView"),
    POST_AD_RESUME("PostAdResume"),
    POST_AD_REDIRECT("PostAdRedirect"),


    EDIT_AD_BEGIN("EditAdBegin"),
    EDIT_AD_SUCCESS("EditAdSuccess"),
    EDIT_AD_CANCEL("EditAdCancel"),

    SUGGESTION_TITLE_KEYWORD("AdTitleKeywordClick"),
    SUGGESTION_DESC_KEYWORD("AdDescriptionKeywordClick"),
    /**
     * SUGGESTION_PRICE_RANGE and SUGGESTION_SIMILAR_AD have values close to those of
     * POST_AD_PRICE_SUGGESTIONS and POST_AD_PRICE_SUGGESTION_VIP, but they end in Viewed, so all
     * four strings stay distinct.
     */
    SUGGESTION_PRICE_RANGE("AdPriceSuggestionViewed"),
    SUGGESTION_SIMILAR_AD("PriceSuggestionVipViewed"),

    AD_TITLE_BEGIN("AdTitleBegin"),
    AD_TITLE_END("AdTitleEnd"),

    ADD_IMAGE_BEGIN("AddImageBegin"),
    ADD_IMAGE_SUCCESS("AddImageSuccess"),
    ADD_IMAGE_CANCEL("AddImageCancel"),

    SYI_FEATURE_SELECT("FeatureAdSelect"),
    SYI_FEATURE_BEGIN("FeatureAdBegin"),
    SYI_FEATURE_CANCEL("FeatureAdCancel"),

    CATEGORY_BEGIN("CategoryBegin"),
    CATEGORY_TITLE_SELECT("CategoryTitleSelect"),
    CATEGORY_RECENT_SELECT("CategoryRecentSelect"),
    CATEGORY_LICENSEPLATE_SELECT("CategoryLicensePlateSelect"),
    /**
     * The value says External where the constant says ULINK.
     */
    CATEGORY_ULINK_SELECT("CategoryExternalSelect"),
    CATEGORY_BROWSE_SELECT("CategoryBrowseSelect"),
    ACCOUNT_ACTIVATION("AccountActivation"),
    /**
     * The success and failure values start with User, not Account, unlike ACCOUNT_ACTIVATION
     * above.
     */
    ACCOUNT_ACTIVATION_SUCCESS("UserActivationSuccess"),
    ACCOUNT_ACTIVATION_FAIL("UserActivationFail"),


    CARS_VIDEO_PILOT("CarsVideoPilot"),
    LOCATION_PERMISSION_ERROR("LocationPermissionError"),

    POST_NL_HEADER_TOGGLE("PNLHeaderToggle"),
    POST_NL_FRANKEER_START("PNLFrankeerStart"),
    POST_NL_FRANKEER_CLICK_OUT("PNLFrankeerClikOut"),
    POST_NL_FRANKEER_CANCEL("PNLFrankeerCancel"),

    SHOW_ADMARKT_BLOCK("ShowAdmarktBlock"),

    RELEVANT_ITEM("RelevantItem"),
    CAROUSEL_SCROLL("CarouselScroll"),

    SHARE_LIST_BEGIN("ShareListBegin"),
    SHARE_LIST_END("ShareListEnd"),

    SIMILAR_ITEMS_CLICKED("SimilarItemsClicked"),
    SIMILAR_ITEMS_DISPLAYED("SimilarItemsDisplayed"),
    ADMARKT_AD_CLICKED("AdmarktAdClicked"),
    TOP_BLOCK_CAROUSEL_SCROLLED("TopBlockCarouselScrolled"),
    TOP_BLOCK_CAROUSEL_FULLY_SCROLLED("TopBlockCarouselFullyScrolled"),
    TOP_BLOCK_ADS_COUNT("TopBlockAdsCount"),

    SETTINGS_SMB_BUNDLES("SelectSmbBundles"),
    SMB_BUNDLE_SELECT("SelectBundle"),
    SMB_BUNDLE_SEE_EXTRAS("SeeExtras"),
    SMB_BUNDLE_SEE_BUNDLE("SeeBundle"),
    /**
     * Values in this block and in the seller profile block below have no prefix naming their flow,
     * unlike most other values here.
     */
    SMB_BUNDLE_CANCEL("Cancel"),

    VIP_BIN_BUTTON_CLICK("VipBuyItNowClick"),
    VIP_SEE_SELLER_PAGE("VipSeeSellerPage"),

    SELLER_PROFILE_SEE_BUSINESS_HOURS("SeeBusinessHours"),
    SELLER_PROFILE_SEE_TERMS_AND_CONDITIONS("SeeTermsAndConditions"),
    SELLER_PROFILE_CALL_PHONE("CallPhone"),
    SELLER_PROFILE_SEND_EMAIL("SendEmail"),
    SELLER_PROFILE_SHARE_PROFILE("ShareProfile"),

    /**
     * These values are the constant names in camel case, the pattern most constants in this enum
     * follow.
     */
    INTERNAL_REDIRECT("InternalRedirect"),
    EXTERNAL_REDIRECT("ExternalRedirect"),

  // Track interaction with Payments
    PAYMENT_PAYMENT_TYPE_PRESELECTED("PaymentTypePreselected"),
    /**
     * As with PAYMENT_PAYMENT_TYPE_PRESELECTED above, each value in this block drops the leading
     * PAYMENT_ of its constant name and has no P2P prefix.
     */
    PAYMENT_PAYMENT_TYPE_SELECTED("PaymentTypeSelected"),
    PAYMENT_CART_CLICKED("CartClicked "),
    PAYMENT_ADD_ANOTHER_AD("AddAnotherAd"),
    /**
     * The value says CartItemDeleted, not ItemsDeleted.
     */
    PAYMENT_ITEMS_DELETED("CartItemDeleted"),
    PAYMENT_CART_CLOSED("CartClosed");

    /**
     * Private and final, so each constant's string is fixed once by the constructor and exposed
     * only through getValue.
     */
    private final String value;

    GoogleAnalyticsEvents(String value) {
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
