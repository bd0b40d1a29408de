/*
 * Lists the custom dimension slots and gives each constant the integer index it is reported under.
 * The comments group the constants, but the indices are not in declared order and have gaps.
 * dimensionExists checks whether a raw integer matches the index of any constant.
 */
package com.evtetec.android.tracking.analytics;

public enum CustomDimension {

    // Page properties
    MAGIC_NUMBER(69),
    PAGE_TYPE(1),
    CATEGORY_ID_L1(2),
    CATEGORY_ID_L2(3),
    CATEGORY_ID_MOST_DETAILED(10),
    CATEGORY_NAME_L1(90),
    CATEGORY_NAME_L2(91),
    CATEGORY_NAME_MOST_DETAILED(11),
    SELLER_ID(120),
    HASHED_SELLER_ID(146),
    MEMBER_ID(20),
    LOGGED_IN(23),
    LOGIN_PROVIDER(19),
    APP_INFO(14),
    INTERFACE_LANGUAGE(15),
    DEVICE_LANGUAGE(139),
    OS_VERSION(61),
    CONNECTION_TYPE(64),
    DEVICE_INFO(60),
    DEVICE_ORIENTATION(65),
    PAGE_VIEW_TYPE(48),
    AD_PRICE_TYPE(32),

    // Search properties
    SEARCH_RESULT_COUNT(43),
    SEARCH_DISTANCE(44),
    SEARCH_ZIPCODE(45),
    SEARCH_LAT_LONG(46),
    SEARCH_DOMINANT_CATEGORY(167),

    // General properties
    LAUNCH_SOURCE(50),
    LAUNCH_PARAMS(53),
    SEARCH_ATTRIBUTES(109),
    AD_ID(30),
    AD_ASKING_PRICE(31),
    AD_IMAGE_COUNT(33),
    AD_LAST_PUBLISHED_DATE(35),
    AD_CREATION_DATE(36),
    AD_DESCRIPTION_LENGTH(38),
    AD_VIRTUAL_URL(16),
    ORDER_ID(86),
    SEARCH_TERM(40),
    HAS_REVIEWS(140),

    // Campaign properties
    UTM_CAMPAIGN(198),

    // Contact properties
    CONTACT_OPTIONS(107),
    AUTOMOTIVE_ATTRIBUTES(108),

    // Business user
    USER_ROLE(171),

    EXPERIMENTS(25),
    MESSAGING_SOURCE(138),
    CONVERSATION_ID(144),
    UNIQUE_SESSION_ID(71),
    PARTNER_METHOD(110),
    SHIPPING_METHOD(111),
    AD_SELLER_TYPE(39),
    ACCOUNT_CREATION_DATE(121),
    PROFILE_PIC(133),
    PAGE_LEVEL_TEST_GROUP(28),
    RESPONSE_SPEED(118),
    RESPONSE_RATE(119),
    SYI_SESSION_ID(122),
    APP_NOTIFICATION_PERMISSION(76),
    SELLER_SEGMENT(27),
    DEALER_PACKAGE(127),
    PAYMENT_REQUEST_WITH_ESCROW(155),
    LAST_AD_REPLIED_TIME(125),
    LAST_AD_POSTED_TIME(126),
    ORIGINAL_AD_URN(174),
    ORIGINAL_AD_STATUS(175),
    BOOSTER_AD(176),
    PAYMENT_PROVIDER_TYPE(88),
    VIP_MESSAGE(147),
    SELLER_TYPE(177),
    ;

    /**
     * No two constants share an index, so an index identifies at most one constant; values not in
     * the list, such as 4 to 9, have no constant.
     */
    public final int index;

    CustomDimension(int index) {
        this.index = index;
    }

    /**
     * Scans values() in a loop; values() clones the constant array on each call, and the scan
     * returns on the first match. 69 returns true through MAGIC_NUMBER, and 4 returns false.
     */
    public static boolean dimensionExists(int index) {
        for (CustomDimension dimension : CustomDimension.values()) {
            if (dimension.index == index) return true;
        }
        return false;
    }
}
