/*
 * Lists the custom dimensions the tracking code can refer to: each constant pairs a name with the
 * integer index passed to its constructor. A lookup reports whether a raw index belongs to any
 * declared constant. Declaration order does not follow index order, so use the index, not
 * ordinal(), as the number.
 */
package com.evtetec.android.tracking;

public enum CustomDimension {
    MAGIC_NUMBER(69),
    PAGE_TYPE(1),
    CATEGORY_ID_L1(2),
    CATEGORY_ID_L2(3),
    CATEGORY_ID_MOST_DETAILED(10),  // the most detailed categoy of the current ad/search
    CATEGORY_NAME_L1(90),
    CATEGORY_NAME_L2(91),
    CATEGORY_NAME_MOST_DETAILED(11),
    SELLER_ID(120),
    HASHED_SELLER_ID(146),

    MEMBER_ID(20),  // is the unique identifier for a user.
    LOGGED_IN(23),  // whether the user is logged-in or anonymous.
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

    // Search data
    SEARCH_RESULT_COUNT(43),
    SEARCH_DISTANCE(44),
    SEARCH_ZIPCODE(45),  //is for the search center postcode that is currently set.
    SEARCH_LAT_LONG(46),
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
    UTM_CAMPAIGN(198),
    CONTACT_OPTIONS(107),

    AUTOMOTIVE_ATTRIBUTES(108),

    USER_ROLE(171),
    EXPERIMENTS(25),
    MESSAGING_SOURCE(138),
    CONVERSATION_ID(144),

    UNIQUE_SESSION_ID(71),
    PARTNER_METHOD(110),
    SHIPPING_METHOD(111),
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
    VIP_MESSAGE(147);

    public int scope;
    public int index;

    /**
     * Only index is set here; scope is not assigned anywhere in this enum, so it holds the int
     * default of 0.
     */
    CustomDimension(int i) {
        index = i;
    }

    /**
     * Scans every constant in declaration order and returns true at the first one whose index
     * equals i, or false if none does. For example, 10 matches CATEGORY_ID_MOST_DETAILED and
     * returns true, while 4 matches no constant and returns false.
     */
    public static boolean dimensionExists(int i){
        for (CustomDimension customDimension : CustomDimension.values()){
            if (customDimension.index == i) {
                return true;
            }
        }
        return false;
    }
}
