package nl.brisabex.android.utils.analytics;

/*
 * Enumeration of all possible values for the event action parameter
 * These within a category are mutually exclusive
 * 1 category--> multiple actions, attributes, cd, label and value
 *
 */

public enum GoogleAnalyticsEvents {
    /**
     * getName() values are sent verbatim as event actions and reports match them exactly. Renaming
     * a constant changes nothing that is sent; editing a string does, including odd spelling or
     * casing.
     */
    R2S_EMAIL_BEGIN("R2SEmailBegin"),
    R2S_EMAIL_ATTEMPT("R2SEmailAttempt"),
    R2S_EMAIL_CANCEL("R2SEmailCancel"),
    R2S_EMAIL_SUCCESS("R2SEmailSuccess"),

    EMAIL_TO_BUYER("EmailToBuyer"),
    R2B_FIRST_RESPONSE_ATTEMPT("R2BFirstResponseAttempt"),
    R2B_FIRST_RESPONSE_CANCEL("R2BFirstResponseCancel"),
    R2B_FIRST_RESPONSE_SUCCESS("R2BFirstResponseSuccess"),

    R2S_BID_BEGIN("R2SBidBegin"),
    R2S_BID_ATTEMPT("R2SBidAttempt"),
    R2S_BID_CANCEL("R2SBidCancel"),
    R2S_BID_SUCCESS("R2SBidSuccess"),
    R2S_EXTERNAL_BEGIN("R2SExternalBegin"),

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
     * These values use upper snake case, unlike most others, and must keep that casing.
     */
    OUTSIDE_POPUP_CLICK("OUTSIDE_POPUP_CLICK"),
    FORGOT_PASSWORD("FORGOT_PASSWORD"),
    SHOW_PASSWORD("ShowPassword"),
    LOG_IN_BUTTON("LOG_IN_BUTTON"),
    LOG_IN_TAB("LOG_IN_TAB"),
    REGISTER_TAB("REGISTER_TAB"),
    FB_BUTTON_PRESSED("FB_BUTTON_PRESSED"),

    //chat
    REPORT_USER("ReportUser"),
    DELETE_CONVERSATION("DeleteConversation"),
    RELOAD_CONVERSATION("ReloadConversation"),
    CHAT_ACTION("ChatAction"),//event action refers to EVENT_ACTION_TABLES(SHARE_ADDRESS,SHARE_IMAGE)
    SHARE_ADDRESS("ShareAddress"),
    SHARE_IMAGE("ShareImage"),
    USER_INFO("UserInfo"),
    CHAT_TOOLBAR_BACK_PRESSED("ChatToolbarBackPressed"),

    //alerts
    RELOAD_ALERTS("ReloadNotifications"),

    //payments
    TERMS_AND_CONDITIONS("P2PTermsAndConditions"),
    PAYMENT_REQUEST_START("P2PPaymentRequestStart"),
    PAYMENT_REQUEST_TYPE_CHOOSER("P2PPaymentRequestTypeChooser"),
    // Alternative label (cd155:yes/no) as this is the final flow
    // Add label yes or no
    REGULAR_PAYMENT_REQUEST_TYPE_SELECTED("P2PRegularPaymentRequestTypeSelected"),
    ESCROW_PAYMENT_REQUEST_TYPE_SELECTED("P2PEscrowPaymentRequestTypeSelected"),
    PAYMENT_REQUEST_TYPE_CHOOSER_CANCEL("P2PPaymentRequestTypeChooserCancel"),
    PAYMENT_REQUEST_ATTEMPT("P2PPaymentRequestAttempt"),// label to be added as per flow i.e through chat,deeplinking etc
    PAYMENT_REQUEST_NAVIGATION("P2PPaymentRequestNavigation"),
    PAYMENT_REQUEST_CANCEL("P2PPaymentRequestCancel"),
    PAYMENT_REQUEST_FAIL("P2PPaymentRequestFail"),
    PAYMENT_REQUEST_SUCCESS("P2PPaymentRequestSuccess"),
    PAYMENT_NAVIGATION("P2PPaymentNavigation"),
    PAYMENT_START("P2PPaymentStart"),
    PAYMENT_CANCEL("P2PPaymentCancel"),
    PAYMENT_ATTEMPT("P2PPaymentAttempt"),//label to the Attempt
    PAYMENT_FAIL("P2PPaymentFail"),
    PAYMENT_ACCOUNT_BLOCK_OR_SUSPENDED("P2PBlockOrSuspended"),//accountBlocked:true/false,// account suspended true/false
    PAYMENT_PROGRESSIVE_ONBOARDING_CLICK("P2PProgressiveOnboardingClick"),
    PAYMENT_ONBOARDING_FROM_PAYMENT_OVERVIEW_CLICK("P2POnBoardingFromPaymentsOverviewClick"),
    PAYMENT_ONBOARDING_FROM_ULINK("P2PPaymentsOnBoardingFromULink"),
    PAYMENT_ONBOARDING_FROM_SETTINGS_CLICK("P2PPaymentsOnBoardingFromSettingsClick"),
    PAYMENT_ONBOARDING_FROM_AD_PLACED_CLICK("P2PPaymentsOnBoardingFromAdSuccessClick"),

    // KYC
    KYC_BANK_START("KYCBankStart"),
    KYC_BANK_CANCEL("KYCBankCancel"),
    KYC_BANK_ATTEMPT("KYCBankAttempt"),
    KYC_PHONE_START("KYCPhoneStart"),
    KYC_PHONE_CANCEL("KYCPhoneCancel"),
    KYC_PHONE_ATTEMPT("KYCPhoneAttempt"),
    KYC_PHONE_FAIL("KYCPhoneFail"),
    KYC_PHONE_SUCCESS("KYCPhoneSuccess"),
    KYC_PHONE_STEP_2("KYCPhoneStep2"),

    //Onboarding
    P2P_ONBOARDING_START("P2POnboardingStart"),
    P2P_ONBOARDING_CANCEL("P2POnboardingCancel"),
    /**
     * The trailing underscore is part of the stored value.
     */
    P2P_ONBOARDING_STEP_("P2POnboardingStep_"),//attributes position
    P2P_ONBOARDING_START_VERIFICATION("P2POnboardingStartVerification"),
    P2P_ONBOARDING_STATUS_START("P2POnboardingStatusStart"),
    P2P_ONBOARDING_STATUS_CANCEL("P2POnboardingStatusCancel"),
    P2P_ONBOARDING_STATUS_ACTIVATE("P2POnboardingStatusActivate"),

    //AskSellerForPaymentRequest
    P2P_SELLER_PAYMENT_REQUEST_ICON_CLICK("P2PSellerPaymentRequestIconClick"),// label:icon
    ASK_SELLER_FOR_PAYMENT_REQUEST_START("AskSellerForPaymentRequestStart"),
    ASK_SELLER_FOR_PAYMENT_REQUEST_INFO("AskSellerForPaymentRequestInfo"),
    ASK_SELLER_FOR_PAYMENT_REQUEST_SUCCESS("AskSellerForPaymentRequestSuccess"),
    ASK_SELLER_FOR_PAYMENT_REQUEST_WITH_ESCROW_SUCCESS("AskSellerForPaymentRequestWithEscrowSuccess"),
    ASK_SELLER_FOR_PAYMENT_REQUEST_CANCEL("AskSellerForPaymentRequestCancel"),
    PAYMENT_QUICK_START_ONBOARDING_SHOWN("PaymentQuickStartOnboardingShown"),
    PAYMENT_QUICK_START_ONBOARDING_TARGET_CLICK("PaymentQuickStartOnboardingTargetClick"),

    //Rating
    RATINGS_PROMPT_CLICK("RatingsPromptClick"),//if user click any button (close,rate,later)
    RATINGS_PROMPT_DISPLAY("RatingsPromptDisplay"),

    //PostAd
    POST_AD_BEGIN("PostAdBegin"),
    POST_AD_FREE_START("PostAdFreeStart"),
    POST_AD_PAID_START("PostAdPaidStart"),
    POST_AD_CANCEL("PostAdCancel"),
    POST_AD_ALREADY_PLACED("PostAdAlreadyPlaced"),
    POST_AD_PAID_CANCEL_CATEGORY("PostAdPaidCancelCategory"),
    POST_AD_FREE_CANCEL_CATEGORY("PostAdFreeCancelCategory"),
    POST_AD_FREE_CANCEL("PostAdFreeCancel"),
    POST_AD_PAID_CANCEL("PostAdPaidCancel"),
    POST_AD_FREE_ATTEMPT("PostAdFreeAttempt"),//label: provide location info(yes/No), is from organization/business(yes/no)
    POST_AD_PAID_ATTEMPT("PostAdPaidAttempt"),
    POST_AD_PAYMENT_ATTEMPT("PostAdPaymentAttempt"),
    FEATURE_AD_PAYMENT_ATTEMPT("FeatureAdPaymentAttempt"),
    POST_AD_FREE_SUCCESS("PostAdFreeSuccess"),
    POST_AD_PAID_SUCCESS("PostAdPaidSuccess"),
    POST_AD_FREE_FAIL("PostAdFreeFail"),
    POST_AD_PAID_FAIL("PostAdPaidFail"),
    POST_AD_SAVE("PostAdSave"),//screenname: Place item two, defferent actions(FromOptionsMenu,FromSavedDialog)
    /**
     * These two constants hold bare action strings with no PostAd prefix.
     */
    POST_AD_SAVE_FROM_OPTIONS_MENU("FromOptionsMenu"),
    POST_AD_SAVE_FROM_SAVE_DIALOG("FromSaveDialog"),
    POST_AD_PRICE_SUGGESTIONS("AdPriceSuggestion"),// label-> sugesstion_dialogBox_closed,suggesstions_clicked,business_item_proceed_paid_ad,priavte_item_proceed_free_ad
    POST_AD_PRICE_SUGGESTION_SEGMENT("PriceSuggestionSegment"),//"/appview/placeatwo/dialogBox
    /**
     * POST_AD_PRICE_SUGGESTION_VIP and SUGGESTION_SIMILAR_AD send different strings
     * ("PriceSuggestionVipView" and "PriceSuggestionVipViewed"), so they are not interchangeable.
     */
    POST_AD_PRICE_SUGGESTION_VIP("PriceSuggestionVipView"),//label -> view or select
    POST_AD_RESUME("PostAdResume"),// label-> freeAdCreated, LivePaidAdCreated, FailPaidAdCreated
    POST_AD_REDIRECT("PostAdRedirect"),//obly used for dialogBox redirect (mostly same as POST_AD_RESUME)

    //EditAd
    EDIT_AD_BEGIN("EditAdBegin"),
    EDIT_AD_SUCCESS("EditAdSuccess"),
    EDIT_AD_CANCEL("EditAdCancel"),

    //PostAs2Suggestions
    SUGGESTION_TITLE_KEYWORD("AdTitleKeywordClick"),//label->keyword
    SUGGESTION_DESC_KEYWORD("AdDescriptionKeywordClick"),//label->keyword
    SUGGESTION_PRICE_RANGE("AdPriceSuggestionViewed"),//label->view or select
    SUGGESTION_SIMILAR_AD("PriceSuggestionVipViewed"),//label->provide similar ad prices Eg.405 || 560

    //AddImages
    AD_TITLE_BEGIN("AdTitleBegin"),
    AD_TITLE_END("AdTitleEnd"),
    ADD_IMAGE_BEGIN("AddImageBegin"),
    ADD_IMAGE_SUCCESS("AddImageSuccess"),//label: provide 1,2,3 ( numbers of images attach )
    ADD_IMAGE_CANCEL("AddImageCancel"),

    //CategoryChooser
    CATEGORY_BEGIN("CategoryBegin"),
    CATEGORY_TITLE_SELECT("CategoryTitleSelect"),//screenname:showSuggestDialog, label title of current sugestion
    CATEGORY_RECENT_SELECT("CategoryRecentSelect"),//screenName:showRecentPostableCategories
    CATEGORY_LICENSEPLATE_SELECT("CategoryLicensePlateSelect"),//ScreenName: showScanLicenseplateCategories, label:scan_activity_success/failure
    /**
     * The constant says ULINK but the value sent is "CategoryExternalSelect".
     */
    CATEGORY_ULINK_SELECT("CategoryExternalSelect"),//extracted from ulinkmarkers
    CATEGORY_BROWSE_SELECT("CategoryBrowseSelect"),//ScreenName: showNewCategoryBrowser

    //MyAds
    ACCOUNT_ACTIVATION("AccountActivation"),
    /**
     * These values start with "User" although the constants start with ACCOUNT.
     */
    ACCOUNT_ACTIVATION_SUCCESS("UserActivationSuccess"),//first time login and mapping done
    ACCOUNT_ACTIVATION_FAIL("UserActivationFail"),//when not able to map with cookie

    //CarsVideoPilot
    CARS_VIDEO_PILOT("CarsVideoPilot"),// label: featured_clicked, home_card_clicked, multiple_images,car_identifaction

    LOCATION_PERMISSION_ERROR("LocationPermissionError"),

    //PostNl
    POST_NL_HEADER_TOGGLE("PNLHeaderToggle"),
    POST_NL_FRANKEER_START("PNLFrankeerStart"),
    POST_NL_FRANKEER_CLICK_OUT("PNLFrankeerClikOut"),
    POST_NL_FRANKEER_CANCEL("PNLFrankeerCancel"),

    //AdAI
    SHOW_ADMARKT_BLOCK("ShowAdmarktBlock"),
    SIMILAR_ITEMS_CLICKED("similarItemsClicked"),
    /**
     * The last constant ends the list with a semicolon; new constants go before it.
     */
    SIMILAR_ITEMS_DISPLAYED("similarItemsDisplayed");

    /**
     * Assigned only in the constructor. Because it is private, enum code sees this field, while
     * callers outside see Enum.name().
     */
    private String name;

    GoogleAnalyticsEvents(String name) {
       this.name = name;
    }

    /**
     * Returns the tracking string, for example "R2SEmailBegin". name() instead returns the
     * constant identifier, "R2S_EMAIL_BEGIN", so the two are not interchangeable.
     */
    public String getName() { return name; }
}
