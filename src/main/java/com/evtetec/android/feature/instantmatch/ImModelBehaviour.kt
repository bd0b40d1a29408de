/*
 * Declares the category-specific rules the instant-match flow asks about: whether tags or car info
 * are needed, when the process API may run, and which input request to raise. The companion picks
 * the implementation.
 */
package com.evtetec.android.feature.instantmatch

import nl.brisabex.android.config.MonolithConfig
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.isCarsCategory

internal interface ImModelBehaviour {
    fun needsTags(): Boolean
    fun needsCarInfo(dataModel: ImDataModel): Boolean
    fun canCallProcessApi(dataModel: ImDataModel): Boolean
    fun getCarInfoRequest(dataModel: ImDataModel): UserInputRequest
    fun getTagsRequest(dataModel: ImDataModel): UserInputRequest
    fun getUserInfoRequestForTagsClick(dataModel: ImDataModel): UserInputRequest

    companion object {
        fun get(categoryCache: CategoryCache, categoryId: Int, monolithConfig: MonolithConfig): ImModelBehaviour {
            val category = categoryCache.getCachedCategory(categoryId)
            // CarBehaviour needs all three: the category must be cached, be a cars category, and
            // have plate detection enabled. A cache miss falls back to NotCarBehaviour.
            return if (category != null && category.isCarsCategory && monolithConfig.hasLicensePlateDetection) {
                CarBehaviour()
            } else {
                NotCarBehaviour()
            }
        }

        fun getDefault(): NotCarBehaviour {
            return NotCarBehaviour()
        }
    }
}
