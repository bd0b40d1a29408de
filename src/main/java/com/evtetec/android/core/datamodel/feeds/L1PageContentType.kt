package com.evtetec.android.core.datamodel.feeds

/**
 * Type of the l1 page item
 * @param value content type
 * @param viewType View type
 */
enum class L1PageContentType(val value: String, val viewType: Int) {
    /**
     * Each viewType is unique, running 1 to 11, so new entries need unused numbers.
     */
    BODY_TYPE("body_type", 1),
    NEEDS_BASED_SEARCH("needs_based_search", 2),
    USER_FAVORITES("user_favorites", 3),
    RECENT_VIEWED("recent_viewed", 4),
    RECENT_SEARCHES("recent_searches", 5),
    /**
     * This value differs from the constant name.
     */
    RECOMMENDATIONS("cars_recommendations", 6),
    EV_POPULAR_CAR_BRANDS("ev_popular_car_brands", 7),
    EV_POPULAR_CAR_MODELS("ev_popular_car_models", 8),
    EV_BASED_ON_NEED("ev_based_on_a_need", 9),
    EV_FAQ("ev_faq", 10),
    EV_ANSWERS("ev_answers", 11)
}
