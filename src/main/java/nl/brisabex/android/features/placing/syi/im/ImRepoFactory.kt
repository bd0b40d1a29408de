/*
 * Chooses which ImRepo to build, handing each one the same dispatcher, file factory and API
 * service. get returns ImRepoCar only when the cached category is a cars category and the feature
 * matrix enables licence plate detection.
 */
package nl.brisabex.android.features.placing.syi.im

import kotlinx.coroutines.Dispatchers
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.mpapi.ImageRecognitionApiService
import nl.brisabex.android.utils.CategoryCache
import nl.brisabex.android.utils.isCarsCategory
import kotlin.coroutines.CoroutineContext

class ImRepoFactory(
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
    private val fileFactory: ImRepo.FileFactory,
    private val api: ImageRecognitionApiService,
) {

    fun get(
        categoryCache: CategoryCache,
        categoryId:  Int,
        featureMatrix: FeatureMatrix,
    ): ImRepo = when {
        // A category missing from the cache gives null, so the == true check fails and the else
        // branch gets ImRepoNotCar.
        categoryCache.getCachedCategory(categoryId)?.isCarsCategory() == true && featureMatrix.hasLicensePlateDetection -> ImRepoCar(ioDispatcher, fileFactory, api)
        else -> ImRepoNotCar(ioDispatcher, fileFactory, api)
    }

    /**
     * Ignores category and features and always returns the general variant.
     */
    fun getDefault(): ImRepo = ImRepoNotCar(ioDispatcher, fileFactory, api)
}
