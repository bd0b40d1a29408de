/*
 * Processes a model through the car-specific endpoint. The factory picks this class for a cached
 * cars category when licence plate detection is on.
 */
package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.core.datamodel.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.mpapi.ImageRecognitionApiService
import kotlin.coroutines.CoroutineContext

class ImRepoCar(
    ioDispatcher: CoroutineContext = Dispatchers.IO,
    fileFactory: ImRepo.FileFactory,
    api: ImageRecognitionApiService,
) : ImRepo(ioDispatcher, fileFactory, api) {

    /**
     * A model without a categoryId sends ImRequest.EMPTY to this endpoint.
     */
    override suspend fun process(model: ImDataModel): Resource<ImResponse> = withContext(ioDispatcher) {
        api.getProcessCar(model.toProcessRequest()).safeExecute()
    }
}
