/*
 * Chooses the category-specific rules ImModel delegates to. get returns CarBehaviour only when the
 * cached category is a cars category and the feature matrix enables license plate detection. An
 * uncached category or a disabled feature yields NotCarBehaviour, which is also the default before
 * any category is known.
 */
package nl.brisabex.android.features.placing.syi.im

import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.isCarsCategory

interface ImModelBehaviour {

    fun canCallProcessApi(dataModel: ImDataModel): Boolean

    fun getCarInfoRequest(dataModel: ImDataModel): UserInputRequest

    fun getTagsRequest(dataModel: ImDataModel): UserInputRequest

    fun getUserInfoRequestForTagsClick(dataModel: ImDataModel): UserInputRequest

    fun needsCarInfo(dataModel: ImDataModel): Boolean

    fun needsTags(): Boolean

    companion object {

        fun get(categoryCache: CategoryCache, categoryId: Int, featureMatrix: FeatureMatrix): ImModelBehaviour =
            if (categoryCache.getCachedCategory(categoryId)?.isCarsCategory() == true && featureMatrix.hasLicensePlateDetection) {
                CarBehaviour()
            } else {
                NotCarBehaviour()
            }

        fun getDefault() = NotCarBehaviour()

    }

}
