/*
 * Maps each tracked user action to the fixed event name string sent to analytics. Each constant
 * holds one name, set once in the constructor and read back through getValue(). Constants are
 * grouped by feature, such as reply flows, login and registration, chat, payments and
 * verification, ad posting, seller profiles and two-factor setup. The strings follow no single
 * casing scheme, so callers must use getValue() rather than the constant's name().
 */
package com.evtetec.android.tracking.analytics;

/**
 * The constant name and the sent value often differ. For example, RELOAD_ALERTS.name() returns
 * "RELOAD_ALERTS" but getValue() returns "ReloadNotifications". Adding constants in the middle or
 * reordering them changes ordinal() and the order of values(), so nothing should persist ordinals.
 */
public enum GoogleAnalyticsEvents {

    /**
     * Email reply events follow a Begin, Attempt, Cancel, Success sequence, and the first-response
     * group below repeats that pattern without a Begin step.
     */
    R2S_EMAIL_BEGIN("R2SEmailBegin"),
    R2S_EMAIL_ATTEMPT("R2SEmailAttempt"),
    R2S_EMAIL_CANCEL("R2SEmailCancel"),
    R2S_EMAIL_SUCCESS("R2SEmailSuccess"),
    EMAIL_TO_BUYER("EmailToBuyer"),
    R2B_FIRST_RESPONSE_ATTEMPT("R2BFirstResponseAttempt"),
    R2B_FIRST_RESPONSE_CANCEL("R2BFirstResponseCancel"),
    R2B_FIRST_RESPONSE_SUCCESS("R2BFirstResponseSuccess"),


    /**
     * Bid, external and phone reply events reuse the same R2S prefix as the email group, so the
     * prefix alone does not identify the channel.
     */
    R2S_BID_BEGIN("R2SBidBegin"),
    R2S_BID_ATTEMPT("R2SBidAttempt"),
    R2S_BID_CANCEL("R2SBidCancel"),
    R2S_BID_SUCCESS("R2SBidSuccess"),
    R2S_EXTERNAL_BEGIN("R2SExternalBegin"),
    R2S_EXTERNAL_BEGIN_POSITION("R2SExternalBeginPosition"),
    R2S_PHONE_CLICKED("R2SPhoneClicked"),
    R2S_PHONE_BEGIN("R2SPhoneBegin"),


    /**
     * The login, registration and logout names are written in camel case.
     */
    LOGIN_DIALOG("LoginDialog"),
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
     * This constant and the next few send upper snake case strings identical to their constant
     * names, unlike the camel case names around them. Reports built on these strings must match
     * that exact spelling.
     */
    OUTSIDE_POPUP_CLICK("OUTSIDE_POPUP_CLICK") ,
    FORGOT_PASSWORD("FORGOT_PASSWORD"),
    SHOW_PASSWORD("ShowPassword"),
    LOG_IN_BUTTON("LOG_IN_BUTTON"),
    LOG_IN_TAB("LOG_IN_TAB"),
    REGISTER_TAB("REGISTER_TAB"),
    FB_BUTTON_PRESSED("FB_BUTTON_PRESSED"),


    /**
     * Conversation and chat toolbar events. RELOAD_ALERTS sends "ReloadNotifications", a name that
     * does not follow from the constant.
     */
    DELETE_CONVERSATION("DeleteConversation"),
    RELOAD_CONVERSATION("ReloadConversation"),
    CHAT_ACTION("ChatAction"),
    SHARE_ADDRESS("ShareAddress"),
    SHARE_IMAGE("ShareImage"),
    USER_INFO("UserInfo"),
    CHAT_TOOLBAR_BACK_PRESSED("ChatToolbarBackPressed"),
    RELOAD_ALERTS("ReloadNotifications"),
    TERMS_AND_CONDITIONS("P2PTermsAndConditions"),

    /**
     * Payment request events carry a "P2P" prefix in their value even though the constant names
     * omit it.
     */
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
    /**
     * The value "P2PBlockOrSuspended" drops the "Payment" word used by the neighbouring payment
     * constants.
     */
    PAYMENT_ACCOUNT_BLOCK_OR_SUSPENDED("P2PBlockOrSuspended"),
    PAYMENT_PROGRESSIVE_ONBOARDING_CLICK("P2PProgressiveOnboardingClick"),
    PAYMENT_ONBOARDING_FROM_PAYMENT_OVERVIEW_CLICK("P2POnBoardingFromPaymentsOverviewClick"),
    PAYMENT_ONBOARDING_FROM_ULINK("P2PPaymentsOnBoardingFromULink"),
    PAYMENT_ONBOARDING_FROM_SETTINGS_CLICK("P2PPaymentsOnBoardingFromSettingsClick"),
    PAYMENT_ONBOARDING_FROM_AD_PLACED_CLICK("P2PPaymentsOnBoardingFromAdSuccessClick"),

    BUYER_BANK_VERIFICATION_SWITCH_ON("BuyerBankVerificationSwitchOn"),
    BUYER_BANK_VERIFICATION_SWITCH_OFF("BuyerBankVerificationSwitchOff"),

    KYC_BANK_START("KYCBankStart"),
    KYC_BANK_CANCEL("KYCBankCancel"),
    KYC_BANK_ATTEMPT("KYCBankAttempt"),
    KYC_BANK_SUCCESS("KYCBankSuccess"),
    KYC_BANK_FAIL("KYCBankFail"),

    KYC_PHONE_START("KYCPhoneStart"),
    KYC_PHONE_CANCEL("KYCPhoneCancel"),
    KYC_PHONE_ATTEMPT("KYCPhoneAttempt"),
    KYC_PHONE_FAIL("KYCPhoneFail"),
    KYC_PHONE_SUCCESS("KYCPhoneSuccess"),
    KYC_PHONE_STEP_2("KYCPhoneStep2"),

    P2P_ONBOARDING_START("P2POnboardingStart"),
    P2P_ONBOARDING_CANCEL("P2POnboardingCancel"),
    /**
     * This value ends with an underscore and has no final word, unlike every other onboarding name
     * in this group.
     */
    P2P_ONBOARDING_STEP("P2POnboardingStep_"),
    P2P_ONBOARDING_START_VERIFICATION("P2POnboardingStartVerification"),

    P2P_ONBOARDING_STATUS_START("P2POnboardingStatusStart"),
    P2P_ONBOARDING_STATUS_CANCEL("P2POnboardingStatusCancel"),
    P2P_ONBOARDING_STATUS_ACTIVATE("P2POnboardingStatusActivate"),

    P2P_SEE_SELLER_PAGE("P2PSeeSellerPage"),
    P2P_SEE_SELLER_TERMS_AND_CONDITIONS("P2PSeeSellerTermsAndConditions"),
    P2P_SELLER_PAYMENT_REQUEST_ICON_CLICK("P2PSellerPaymentRequestIconClick"),

    P2P_SHIPPING_DISPLAY_BARCODE("P2PShippingDisplayBarcode"),

    /**
     * These events cover asking a seller for a payment request. The escrow success variant is a
     * separate constant, not a parameter on the plain success event.
     */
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

	POST_AD_FREE_SUCCESS("PostAdFreeSuccess"),
	POST_AD_PAID_SUCCESS("PostAdPaidSuccess"),

	POST_AD_FREE_FAIL("PostAdFreeFail"),
	POST_AD_PAID_FAIL("PostAdPaidFail"),

    POST_AD_SAVE("PostAdSave"),
    /**
     * These two values, "FromOptionsMenu" and "FromSaveDialog", name only where the save came from
     * and carry no "PostAd" prefix. On their own they do not identify the feature.
     */
    POST_AD_SAVE_FROM_OPTIONS_MENU("FromOptionsMenu"),
    POST_AD_SAVE_FROM_SAVE_DIALOG("FromSaveDialog"),

    /**
     * The price suggestion values here overlap in wording with SUGGESTION_PRICE_RANGE and
     * SUGGESTION_SIMILAR_AD below, but every string is different, so each constant reports under
     * its own name.
     */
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
	CATEGORY_ULINK_SELECT("CategoryExternalSelect"),
	CATEGORY_BROWSE_SELECT("CategoryBrowseSelect"),
    ACCOUNT_ACTIVATION("AccountActivation"),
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

    /**
     * The SMB bundle values are short generic words such as "SelectBundle" and "Cancel". They
     * carry no feature prefix, so they depend on the surrounding tracking context to be told
     * apart.
     */
    SETTINGS_SMB_BUNDLES("SelectSmbBundles"),
    SMB_BUNDLE_SELECT("SelectBundle"),
    SMB_BUNDLE_SEE_EXTRAS("SeeExtras"),
    SMB_BUNDLE_SEE_BUNDLE("SeeBundle"),
    SMB_BUNDLE_CANCEL("Cancel"),

    VIP_BIN_BUTTON_CLICK("VipBuyItNowClick"),
    VIP_SEE_SELLER_PAGE("VipSeeSellerPage"),

    SELLER_PROFILE_SEE_BUSINESS_HOURS("SeeBusinessHours"),
    SELLER_PROFILE_SEE_TERMS_AND_CONDITIONS("SeeTermsAndConditions"),
    SELLER_PROFILE_CALL_PHONE("CallPhone"),
    SELLER_PROFILE_SEND_EMAIL("SendEmail"),
    SELLER_PROFILE_SHARE_PROFILE("ShareProfile"),


    INTERNAL_REDIRECT("InternalRedirect"),
	EXTERNAL_REDIRECT("ExternalRedirect"),

	PAYMENT_PAYMENT_TYPE_PRESELECTED("PaymentTypePreselected"),

	PAYMENT_PAYMENT_TYPE_SELECTED("PaymentTypeSelected"),

    PAYMENT_CART_CLICKED("CartClicked "),
    PAYMENT_ADD_ANOTHER_AD("AddAnotherAd"),
    PAYMENT_ITEMS_DELETED("CartItemDeleted"),
    PAYMENT_CART_CLOSED("CartClosed"),

    /**
     * Event names starting with a digit, such as "2FANewOpen", cannot be Java identifiers, which
     * is why the constants are spelled TWO_FA. Only the new-setup flow has a code request event.
     */
    TWO_FA_NEW_OPEN("2FANewOpen"),
    TWO_FA_EDIT_OPEN("2FAEditOpen"),

    TWO_FA_NEW_BEGIN("2FANewBegin"),
    TWO_FA_EDIT_BEGIN("2FAEditBegin"),

    TWO_FA_NEW_CODE_ENTERED("2FANewCodeEntered"),
    TWO_FA_EDIT_CODE_ENTERED("2FAEditCodeEntered"),

    TWO_FA_NEW_CODE_REQUEST("2FANewCodeRequest"),

    TWO_FA_NEW_SUCCESS("2FANewSuccess"),
    TWO_FA_EDIT_SUCCESS("2FAEditSuccess"),

    TWO_FA_WALL_SHOWN("2FAWallShown"),
    TWO_FA_WALL_SKIPPED("2FAWallSkipped"),

    BLOCK_CONVERSATION_BEGIN("BlockConversationBegin"),

    /**
     * The value contains '&', which must be escaped if the name is placed in a URL query string or
     * in XML.
     */
    HELP_N_INFO_CLICK("Help&InfoClick"),

    POLICE_REPORT_CLICK("PoliceReportClick"),
    COMPARE_BUTTON_CLICK("CompareButtonClick"),
    COMPARE_BUTTON_LABEL("CompareButton"),
    FAVOURITES_CARS_ITEMS_COUNT("FavouritesCarsItemsCount");

	/**
	 * Holds the analytics event name and is fixed for the constant's lifetime. Because enum
	 * constants are singletons, this string is shared by every use of the constant.
	 */
	private final String value;

	/**
	 * Enum constructors are implicitly private, so the only names are the literals listed above.
	 */
	GoogleAnalyticsEvents(final String value) {
		this.value = value;
	}

	/**
	 * Returns the stored string unchanged, with no prefixing or case conversion.
	 * PAYMENT_CART_CLICKED, for example, returns "CartClicked " including its last character
	 * exactly as written.
	 */
	public String getValue() {
		return value;
	}
	
	
}
