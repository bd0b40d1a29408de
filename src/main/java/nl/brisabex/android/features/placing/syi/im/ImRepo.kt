/*
 * Uploads an image for recognition and leaves the processing step to subclasses, with both calls
 * run on the I/O context. recognize turns the path into a File through the injected FileFactory,
 * sends it as a multipart/form-data body, and wraps the result with safeExecute.
 */
package nl.brisabex.android.features.placing.syi.im

import com.evtetec.android.core.datamodel.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.mpapi.ImageRecognitionApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import kotlin.coroutines.CoroutineContext

abstract class ImRepo(
    protected val ioDispatcher: CoroutineContext = Dispatchers.IO,
    private val fileFactory: ImRepo.FileFactory,
    protected val api: ImageRecognitionApiService,
) {

    /**
     * Turns the path passed to recognize into the File that is uploaded.
     */
    interface FileFactory {
        fun createFile(path: String): File
    }

    private fun toRequestBody(path: String): RequestBody {
        val file = fileFactory.createFile(path)
        return file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    }

    /**
     * The body is built before the call, so an exception from createFile propagates; only failures
     * of the executed call become an ERROR Resource.
     */
    suspend fun recognize(uri: String): Resource<ImResponse> = withContext(ioDispatcher) {
        api.getRecognize(toRequestBody(uri)).safeExecute()
    }

    abstract suspend fun process(model: ImDataModel): Resource<ImResponse>
}
