/*
 * Maps each analytics custom dimension to its numeric slot and, where one exists, to an event
 * parameter name. asMap flattens the table into an index-to-name lookup that other tracking code
 * can use without touching the enum.
 */
package com.evtetec.android.core.tracking.analytics

enum class CustomDimension(@JvmField val index: Int, val parameterName: String? = null) {
    PAGE_TYPE(1, "page_type"),
    CATEGORY_ID_L1(2, "L1_category_ID"),
    CATEGORY_ID_L2(3, "L2_category_ID"),

    /**
     * Indices skip numbers. An unlisted slot such as 4 is absent from asMap, so looking it up
     * returns null.
     */
    CATEGORY_ID_MOST_DETAILED(10, "selected_category_ID"),
    CATEGORY_NAME_MOST_DETAILED(11, "selected_category_name"),

    APP_INFO(14, "platform_version"),

    INTERFACE_LANGUAGE(15, "selected_language"),

    AD_VIRTUAL_URL(16, "virtual_url"),

    LOGIN_PROVIDER(19, "login_provider"),
    MEMBER_ID(20, "hashed_user_ID"),

    LOGGED_IN(23, "logged_in"),

    EXPERIMENTS(25, "session_level_test_group"),

    /**
     * Entries declared with parameterName = null still get a key in asMap, but its value is null.
     * asMap[27] therefore returns null just as an absent index does; only containsKey tells the
     * two apart.
     */
    SELLER_SEGMENT(27, parameterName = null),
    PAGE_LEVEL_TEST_GROUP(28, parameterName = null),

    AD_ID(30, "ad_ID"),
    AD_ASKING_PRICE(31, "ad_price"),
    AD_PRICE_TYPE(32, "ad_price_type"),
    AD_IMAGE_COUNT(33, "ad_image_count"),
    AD_TYPE(34, "ad_type"),
    AD_LAST_PUBLISHED_DATE(35, parameterName = null),
    AD_CREATION_DATE(36, "ad_creation_date"),
    AD_DESCRIPTION_LENGTH(38, "ad_description_length"),
    AD_SELLER_TYPE(39, "seller_account_type"),

    SEARCH_TERM(40, "onsite_search_keyword"),
    SEARCH_RESULT_COUNT(43, "onsite_search_total_results"),

    SEARCH_DISTANCE(44, "onsite_search_distance"),
    SEARCH_ZIPCODE(45, "postal_code"),
    SEARCH_LAT_LONG(46, parameterName = null),

    PAGE_VIEW_TYPE(48, "onsite_search_results_view_type"),
    LAUNCH_SOURCE(50, "click_source_domain"),
    LAUNCH_PARAMS(53, parameterName = null),
    CARS_LICENSE_PLATE(54, parameterName = null),

    DEVICE_INFO(60, parameterName = null),
    OS_VERSION(61, parameterName = null),
    CONNECTION_TYPE(64, parameterName = null),
    DEVICE_ORIENTATION(65, parameterName = null),

    MAGIC_NUMBER(69, "user_permanent_cookie"),
    UNIQUE_SESSION_ID(71, "user_session_cookie"),

    APP_NOTIFICATION_PERMISSION(76, parameterName = null),

    ORDER_ID(86, "order_id"),
    PAYMENT_PROVIDER_TYPE(88, parameterName = null),
    CATEGORY_NAME_L1(90, "L1_category_name"),
    CATEGORY_NAME_L2(91, "L2_category_name"),

    PRICE_FROM(100, "onsite_search_min_price"),
    PRICE_TO(101, "onsite_search_max_price"),

    SELLER_IDENTITY(103, "ad_seller_type"),
    SEARCH_FILTERS_COUNT(104, "attribute_count"),

    CONTACT_OPTIONS(107, "ad_contact_options"),
    AUTOMOTIVE_ATTRIBUTES(108, "ad_attributes"),
    SEARCH_ATTRIBUTES(109, "search_attributes"),
    PARTNER_METHOD(110, parameterName = null),
    SHIPPING_METHOD(111, "ad_attributes_shipping_method"),

    SHIPPING_PRICE(115, "shipping_price"),
    RESPONSE_SPEED(118, parameterName = null),
    RESPONSE_RATE(119, "category_id"),

    SELLER_ID(120, "seller_id"),
    ACCOUNT_CREATION_DATE(121, "seller_name"),
    SYI_SESSION_ID(122, parameterName = null),
    LAST_AD_REPLIED_TIME(125, parameterName = null),
    LAST_AD_POSTED_TIME(126, parameterName = null),
    DEALER_PACKAGE(127, parameterName = null),
    PROFILE_PIC(133, parameterName = null),

    MESSAGING_SOURCE(138, parameterName = null),
    DEVICE_LANGUAGE(139, parameterName = null),
    HAS_REVIEWS(140, parameterName = null),

    CONVERSATION_ID(144, "message_conversation_ID"),
    HASHED_SELLER_ID(146, parameterName = null),
    VIP_MESSAGE(147, "asq_form_attributes"),

    /**
     * Shares index 155 with BUYER_PROTECTION. In asMap the later entry overwrites this one, but
     * both carry the same name, so asMap[155] is "paymentIncludesBuyerProtection" either way.
     * Because of this shared key, asMap holds one fewer key than there are entries.
     */
    PAYMENT_REQUEST_WITH_ESCROW(155, "paymentIncludesBuyerProtection"),
    BUYER_PROTECTION(155, "paymentIncludesBuyerProtection"),

    SHIPPING_CODE(157, "shipping_tier"),
    OTHER_USER_ID(158, parameterName = null),

    P2PPAYMENTS_FLOW_NAME(159, parameterName = null),

    SEARCH_DOMINANT_CATEGORY(167, parameterName = null),

    USER_ROLE(171, parameterName = null),

    ORIGINAL_AD_URN(174, parameterName = null),
    ORIGINAL_AD_STATUS(175, parameterName = null),

    BOOSTER_AD(176, parameterName = null),

    SELLER_TYPE(177, parameterName = null),

    BUYER_PROTECTION_APPLIED_STATUS(180, "BPEnabledAd"),

    SHIPPING_PACKAGE_WEIGHT(181, parameterName = null),
    BP_ALLOWED_FOR_CATEGORY(182, parameterName = null),

    BUY_IT_NOW_AVAILABLE(184, parameterName = null),
    BUY_IT_NOW_STATUS(185, parameterName = null),

    UTM_CAMPAIGN(198, parameterName = null);

    companion object {
        /**
         * associate walks entries in declaration order and lets later duplicates replace earlier
         * ones under the same key. Its LinkedHashMap result iterates in declaration order, not in
         * index order.
         */
        val asMap: Map<Int, String?> = entries.associate { it.index to it.parameterName }
    }
}
