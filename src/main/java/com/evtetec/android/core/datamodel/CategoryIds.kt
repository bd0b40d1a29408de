package com.evtetec.android.core.datamodel

/**
 * Centralises category IDs, since the numbers used for IDs are prone to human error.
 * Please do not remove any category IDs unless you are 100% certain it is no longer used anywhere in the code.
 */
object CategoryIds {
    /**
     * Code matches on these numbers, so changing a value silently retargets every check that uses
     * the constant.
     */
    const val CAR_OTHER_L1_CATEGORY: Int = 48
    const val CARS_CATEGORY: Int = 91
    const val TICKETS_L1_CATEGORY: Int = 1984
    const val JOBS_CATEGORY: Int = 167
    const val SERVICES_CATEGORY: Int = 1098
    const val MOTORBIKES_CATEGORY: Int = 678
    const val CARS_L2_OTHERS_CATEGORY: Int = 139
    const val CARAVANS_CAMPING_CATEGORY: Int = 289
    const val BOOK_L1_CATEGORY: Int = 201
    const val HOLIDAY_CATEGORY: Int = 856
    const val HOUSE_INTERIOR_CATEGORY: Int = 504
    const val GARDEN_AND_PATIO: Int = 1847
    const val BUSINESS_GOODS_CATEGORY: Int = 1085
    const val WHITEGOODS_AND_APPLIANCES: Int = 537
    const val CAR_PARTS_CATEGORY: Int = 2600

    /**
     * Declared without an explicit type, but it is still an Int constant.
     */
    const val CORONA_HELP_CATEGORY = 2944
}
