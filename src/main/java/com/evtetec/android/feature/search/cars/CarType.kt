/*
 * Models the four car types offered by the car filter, which all share main category 91. A
 * subCategoryId of -1 means the type has no sub category. Lookups by sub category fall back to
 * CAR.
 */
package com.evtetec.android.feature.search.cars

import unnamed.ResourceIds.StringIds

/**
 * The user can choose between these four car types in the car filter.
 */
enum class CarType(
    val mainCategoryId: Int,
    val subCategoryId: Int,
    val uniqueIndex: Int,
    val displayText: Int,
) {
    CAR(mainCategoryId = 91, subCategoryId = -1, uniqueIndex = 0, displayText = StringIds.normalCar),
    OLD_TIMER(mainCategoryId = 91, subCategoryId = 137, uniqueIndex = 1, displayText = StringIds.oldTimers),
    MINI_VAN(mainCategoryId = 91, subCategoryId = 95, uniqueIndex = 2, displayText = StringIds.transportVans),
    TRUCK(mainCategoryId = 91, subCategoryId = 159, uniqueIndex = 3, displayText = StringIds.trucks),
    ;

    companion object {
        /**
         * Returns the first entry whose subCategoryId matches. Any other id falls back to CAR. For
         * example, 95 gives MINI_VAN, -1 gives CAR and 42 also gives CAR.
         */
        @JvmStatic
        fun fromSubCategoryId(subCategoryId: Int): CarType =
            CarType.entries.firstOrNull { it.subCategoryId == subCategoryId } ?: CAR
    }

    /**
     * Because -1 means no sub category, CAR yields its main id 91, while TRUCK yields its sub id
     * 159.
     */
    fun getMostDetailedCategoryId(): Int =
        if (subCategoryId == -1) {
            mainCategoryId
        } else {
            subCategoryId
        }
}
