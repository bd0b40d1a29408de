package nl.brisabex.android.utils.analytics;

/**
 * Enumeration of all possible custom dimensions and their indices defined in GA360
 */
public enum CustomDimension {
    // PAGE LEVEL--------------------------------------------------------------------------------------------
    PAGE_TYPE(1),
    /**
     * The numbers are fixed GA360 slots, not positions in this list. Order does not matter,
     * ordinal() is not the index, and each index must stay unique.
     */
    CATEGORY_ID_L1(2),
    CATEGORY_ID_L2(3),
    CATEGORY_ID_MOST_DETAILED(10),
    CATEGORY_NAME_L1(90),
    CATEGORY_NAME_L2(91),
    CATEGORY_NAME_MOST_DETAILED(11),
    SELLER_NAME(123),//nickname
    SELLER_ID(120),//microsoft hashed id
    HASHED_SELLER_ID(146),//email as hashed
    MEMBER_ID(20),//string(plaintext)
    LOGGED_IN(23),//boolean
    LOGIN_PROVIDER(19),//string
    APP_INFO(14),//string
    INTERFACE_LANGUAGE(15),//string ISO3 Lang code
    DEVICE_LANGUAGE(139),//string ISO3 Local code
    OS_VERSION(61),//string
    CONNECTION_TYPE(64),//string
    DEVICE_INFO(60),//string
    DEVICE_ORIENTATION(65),//string
    PAGE_VIEW_TYPE(48),//string
    AD_PRICE_TYPE(32),//sting
    SEARCH_RESULT_COUNT(43),//integer
    SEARCH_DISTANCE(44),//integer
    SEARCH_ZIPCODE(45),//string
    SEARCH_LAT_LONG(46),//string
    LAUNCH_SOURCE(50),//string
    LAUNCH_PARAMS(53),//string
    SEARCH_ATTRIBUTES(109),//string
    AD_ID(30),//string
    AD_ASKING_PRICE(31),//integer
    AD_IMAGE_COUNT(33),//integer
    AD_LAST_PUBLISHED_DATE(35),//string
    AD_CREATION_DATE(36),//string
    AD_DESCRIPTION_LENGTH(38),//integer
    AD_VIRTUAL_URL(16),//string
    ORDER_ID(86),//string
    SEARCH_TERM(40),// string
    HAS_REVIEWS(140),//boolean, string(true/false)
    UTM_CAMPAIGN(198),//string
    CONTACT_OPTIONS(107),//string (comma separated)
    AUTOMOTIVE_ATTRIBUTES(108),//string (comma separated)
    USER_ROLE(171),//string (personal, dealer, business)
    // USER LEVEL-------------------------------------------------------------------------------------------------
    EXPERIMENTS(25),//string
    MESSAGING_SOURCE(138),//string
    CONVERSATION_ID(144),//string
    UNIQUE_SESSION_ID(71),//string
    PARTNER_METHOD(110),//string
    SHIPPING_METHOD(111),//string
    ACCOUNT_CREATION_DATE(121),//html date string
    PROFILE_PIC(133),//remote/default picture
    PAGE_LEVEL_TEST_GROUP(28),//string
    RESPONSE_SPEED(118),//string
    RESPONSE_RATE(119),//string
    SYI_SESSION_ID(122),//string
    APP_NOTIFICATION_PERMISSION(76),// boolean
    SELLER_SEGMENT(27),// string
    SELLER_TEST_GROUP(126),// string
    DEALER_PACKAGE(127),// string
    PAYMENT_REQUEST_WITH_ESCROW(155);//string

    //attributes
    public int scope, index;

    /**
     * scope is never assigned here, so it is 0 for every constant.
     */
    private CustomDimension(int index) {
        this.index = index;
    }

    /**
     * Helper method to check if a {@link CustomDimension} exists or not.
     *
     * @param index the custom dimension index as it is defined in the enum.
     * @return true if it exists, false otherwise.
     */
    public static boolean dimensionExists(int index) {
        // Linear scan on every call; it only reports whether some constant uses the index, not
        // which one.
        for (CustomDimension dimension: CustomDimension.values()) {
            if (dimension.index == index) {
                return true;
            }
        }

        return false;
    }
}
