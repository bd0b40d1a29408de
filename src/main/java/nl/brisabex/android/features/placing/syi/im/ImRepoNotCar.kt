/*
 * Processes a model through the general process endpoint, used for every category that does not
 * take the car path and by getDefault.
 */
package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.core.datamodel.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.mpapi.ImageRecognitionApiService
import kotlin.coroutines.CoroutineContext

class ImRepoNotCar(
    ioDispatcher: CoroutineContext = Dispatchers.IO,
    fileFactory: ImRepo.FileFactory,
    api: ImageRecognitionApiService,
) : ImRepo(ioDispatcher, fileFactory, api) {

    /**
     * Uses the same I/O context and error wrapping as the car variant; only the endpoint differs.
     */
    override suspend fun process(model: ImDataModel): Resource<ImResponse> = withContext(ioDispatcher) {
        api.getProcess(model.toProcessRequest()).safeExecute()
    }
}
