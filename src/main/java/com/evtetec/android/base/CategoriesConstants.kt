/*
 * Collects fixed integer category identifiers as compile-time constants, so callers can compare
 * category ids against named values rather than bare numbers.
 */
package com.evtetec.android.base

object CategoriesConstants {
    const val BOOK_L1_CATEGORY = 201
    const val CAR_OTHER_L1_CATEGORY = 48
    const val CARAVANS_CAMPING_CATEGORY = 289
    const val CARS_CATEGORY = 91
    const val CARS_L2_OTHERS_CATEGORY = 139
    const val CAR_PARTS_CATEGORY = 2600
    const val HOLIDAY_CATEGORY = 856
    const val BUSINESS_GOODS_CATEGORY = 1085
    const val JOBS_CATEGORY = 167
    const val MOTORBIKES_CATEGORY = 678
    const val SERVICES_CATEGORY = 1098
    const val TICKETS_L1_CATEGORY = 1984
    const val CORONA_HELP_CATEGORY = 2944
    const val HOUSE_INTERIOR_CATEGORY = 504
}
