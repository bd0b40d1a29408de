/*
 * Moves SYI data between the app, the network API and local draft storage, running its suspend
 * work on ioContext. Placing or updating an ad goes through uploadAd: pictures are uploaded one by
 * one, and their media ids are kept in uploadedPictures so a repeated attempt does not send them
 * again. Only then is the ad body sent, and the outcome travels to the caller as UploadProgress
 * events on a channel that is closed once a Finished event has been sent. Price and
 * auto-completion lookups check in-memory caches first and store only successful responses.
 * Reading and deleting drafts, forms and translations are single calls wrapped into Resource
 * results.
 */
package nl.brisabex.android.features.syi

import android.net.Uri

import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.parseBffError

import java.io.IOException

import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.features.syi.io.Io
import nl.brisabex.android.features.syi.network.Syi2Api

import retrofit2.Response
import androidx.annotation.VisibleForTesting
import com.evtetec.android.networking.mpapi.ResourceStatus
import com.evtetec.android.networking.toResource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.features.syi.pictures.PictureProcessor
import nl.brisabex.android.features.syi.util.toPostAdBody
import nl.brisabex.android.features.syi.util.toRecord
import nl.brisabex.android.features.syi.util.toUpdateAdBody
import nl.brisabex.android.features.syi.util.toValues
import nl.brisabex.android.persistence.Syi2Dao
import nl.brisabex.android.service.AbbaTestController
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

private const val UPLOAD_PICTURE_RETRIES = 1

/**
 * Copies the picture into internal storage according to its source: a file name is resolved and
 * copied, a content URI is parsed and copied, and an HTTP link is downloaded. Returns the internal
 * file name and throws IOException on failure.
 */
@Throws(IOException::class)
internal suspend fun Picture.copyToInternalStorage(io: Io): String =
    when (this) {
        is Picture.FromFile ->
            io.copyToInternalStorage(io.fileNameToFile(fileName))
        is Picture.FromContent ->
            io.copyToInternalStorage(Uri.parse(contentUri))

        is Picture.FromHttpLink ->
            io.downloadToInternalStorage(httpLink)
    }

internal fun Syi2Data.getFeatures(): Set<String> =
    values.getStringSet("form_features") ?: emptySet()

internal fun Syi2Data.getPostcode(): String? =
    values.getString("form_post_code")

/**
 * Empty string when the values hold no URN.
 */
internal fun Syi2Data.getAdUrn(): String =
    values.getString("form_urn") ?: ""

/**
 * Keeps status, message and error code, and replaces the response body with just its suggestion
 * list.
 */
internal fun Resource<Syi2Api.AutoCompletionsResponse>.toResourceOfStrings(): Resource<List<String>> =
    Resource(status, data?.suggestions, message, errorCode = errorCode)

/**
 * A successful response yields RyiSuccess for the given URN and postcode; otherwise the result is
 * Failure with the message parsed from the error body, null if there is none.
 */
internal fun Response<Unit>.toUpdateResult(adUrn: String, postcode: String?): Syi2Repo.UploadProgress.Result = when {
    isSuccessful -> Syi2Repo.UploadProgress.Result.RyiSuccess(adUrn, postcode)
    else -> Syi2Repo.UploadProgress.Result.Failure(errorBody()?.parseBffError()?.message)
}

/**
 * Checked in order: a successful body with an ad gives SyiSuccess, a successful body with an order
 * but no ad gives PaymentRequired, and anything else gives Failure. A successful response carrying
 * neither has no error body in Retrofit, so its Failure message is null.
 */
internal fun Response<AdWrapper>.toPlaceResult(postcode: String?, features: Set<String>): Syi2Repo.UploadProgress.Result = when {
    isSuccessful && body()?.ad != null -> {
        val bestNextAction = body()?.bestNextAction
        Syi2Repo.UploadProgress.Result.SyiSuccess(body()?.ad!!, bestNextAction, postcode, features)
    }
    isSuccessful && body()?.order != null -> {
        val preSyiOrder = body()?.order!!
        val paymentMethods = body()!!.paymentMethodsCompat
        val oneClickBlocked = body()!!.oneClickBlocked
        val bestNextAction = body()!!.bestNextAction
        Syi2Repo.UploadProgress.Result.PaymentRequired(
            preSyiOrder,
            paymentMethods,
            oneClickBlocked,
            bestNextAction,
            postcode
        )
    }
    else -> Syi2Repo.UploadProgress.Result.Failure(errorBody()?.parseBffError()?.message)
}

@OpenForTesting
class Syi2Repo(
    val settings: Syi2Settings,
    private val api: Syi2Api,
    protected val dao: Syi2Dao,
    private val pictureProcessor: PictureProcessor,
    private val abbaTestController: AbbaTestController,
    private val io: Io,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {

    /**
     * Maps each picture to the media id it was uploaded under. A stored null counts as not
     * uploaded, so that picture is sent again.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected val uploadedPictures = mutableMapOf<Picture, String?>()
    private val priceSuggestionsCache = PriceSuggestionsCache()
    private val autoCompletionsCache = AutoCompletionsCache()

    /**
     * Copies the picture locally, resizes the copy and uploads the resized file. The finally block
     * removes both temporary files on success and on failure. Throws IOException when the response
     * has no body or no media id.
     */
    private suspend fun postPictureSync(picture: Picture): String {
        var imageCopy: String? = null
        var imageResized: String? = null
        return try {
            imageCopy = picture.copyToInternalStorage(io)
            imageResized = pictureProcessor.resize(imageCopy)
            val image = io.fileNameToFile(imageResized)
            val fileBody = image.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // a single upload attempt
            var attemptsLeft = 1
            var id: String? = null
            // The post-decrement compares the old count, so a count of 1 allows exactly one pass.
            while (id == null && attemptsLeft-- > 0) {
                val response = api.postPicture(fileBody)
                id = response.body()?.mediaId
            }
            id ?: throw IOException("Can't upload picture")
        } finally {
            io.remove(imageCopy)
            io.remove(imageResized)
        }
    }

    /**
     * Sends one UploadingPicture event per picture, numbered from 1 out of totalStepsCount, before
     * it tries that picture. A picture that fails with IOException is skipped, so the returned ids
     * keep input order but can be fewer than the pictures; callers detect failure by comparing the
     * sizes. Other exception types propagate.
     */
    internal suspend fun postPicturesSync(pictures: List<Picture>, totalStepsCount: Int, progress: Channel<UploadProgress>): List<String> {
        val ids = mutableListOf<String>()
        var i = 1
        pictures.forEach {
            progress.send(UploadProgress.UploadingPicture(totalStepsCount, i++))
            try {
                // A cached id is reused without a network call, and a new id is stored for later
                // attempts.
                val id = uploadedPictures[it] ?: postPictureSync(it)
                ids += id
                uploadedPictures[it] = id
            } catch (exception: IOException) {
                return@forEach
            }
        }
        return ids
    }

    /**
     * Counts one step per picture plus one for the ad: with three pictures, the events are
     * UploadingPicture 1/4 to 3/4, then UploadingAd 4/4, then Finished 4/4.
     */
    private suspend fun uploadAd(data: Syi2Data, progress: Channel<UploadProgress>, upload: suspend (pictureIds: List<String>) -> UploadProgress.Result) {

        suspend fun postPictures(): List<String>? {
            val totalStepCount = data.values.pictures.size + 1
            val pictureIds = postPicturesSync(data.values.pictures, totalStepCount, progress)
            // If any picture is missing, this reports Failure with a null message, closes the
            // channel and returns null, so upload is never called.
            if (data.values.pictures.size != pictureIds.size) {
                progress.send(UploadProgress.Finished(totalStepCount, totalStepCount, UploadProgress.Result.Failure(null)))
                progress.close()

                return null
            }
            progress.send(UploadProgress.UploadingAd(totalStepCount, totalStepCount))

            return pictureIds
        }
        withContext(ioContext) {
            val ids = postPictures() ?: return@withContext
            val result = upload(ids)

            // The sizes matched at this point, so ids.size + 1 equals the step count announced
            // earlier.
            progress.send(UploadProgress.Finished(ids.size + 1, ids.size + 1, result))
            progress.close()
        }
    }

    suspend fun deleteDraft(id: Long) = withContext(ioContext) { dao.deleteDraft(id) }

    suspend fun getAdForRyi(adUrn: String): Resource<CapiAd> = withContext(ioContext) { api.getAdForRyi(adUrn).toResource() }

    suspend fun getAutoCompletions(attributeKey: String, l2Id: Int, input: String): Resource<List<String>> = withContext(
        ioContext
    ) {
        // A cache hit returns success without touching the network.
        autoCompletionsCache.get(attributeKey, l2Id, input)?.let { return@withContext Resource.success(it) }

        api.getAutoCompletions(Syi2Api.AutoCompletionsBody(attributeKey, input, l2Id))
            .toResource()
            .also { response ->
                if (response.status == ResourceStatus.SUCCESS) { // just to cache only successful responses
                    autoCompletionsCache.put(attributeKey, l2Id, input, response.data?.suggestions)
                }
            }
            .toResourceOfStrings()
    }

    suspend fun getDraft(id: Long) = withContext(ioContext) { dao.getDraft(id)?.toValues() }

    suspend fun getOriginalAd(urn: String): Resource<CapiAd> = withContext(ioContext) { api.getOriginalAd(urn).toResource() }

    suspend fun getSyiForm(l2Id: Int): Resource<Syi2Form> = withContext(ioContext) { api.getSyiForm(l2Id).toResource() }

    suspend fun place(data: Syi2Data, progress: Channel<UploadProgress>) {
        uploadAd(data, progress) { ids ->
            val body = data.toPostAdBody(settings, ids, abbaTestController.isPaymentCartEnabled())
            val response = api.postAd(body)
            response.toPlaceResult(data.getPostcode(), data.getFeatures())
        }
    }

    fun putPriceSuggestions(title: String?, category: Int, suggestions: SimilarAdsResponse?) {
        priceSuggestionsCache.put(title, category, suggestions)
    }

    suspend fun requestAttributeSuggestions(l2Id: Int, text: String) = withContext(ioContext) {
        api.getAttributeSuggestions(Syi2Api.AttributeSuggestionsBody(l2Id, text)).toResource()
    }

    suspend fun requestPriceSuggestions(title: String?, l2Id: Int): Resource<SimilarAdsResponse> = withContext(ioContext) {
        // The cache is checked before the title, so even a null or empty title can hit a stored
        // entry. Otherwise an empty title gets an empty success response without a network call,
        // and that response is not cached.
        priceSuggestionsCache.get(title, l2Id)?.let { return@withContext Resource.success(it) }
        if (title.isNullOrEmpty()) return@withContext Resource.success(SimilarAdsResponse())

        api.getSimilarAds(title, l2Id)
            .toResource()
            .also { response ->
                if (response.status == ResourceStatus.SUCCESS) {
                    // just to cache only successful responses
                    priceSuggestionsCache.put(title, l2Id, response.data)
                }
            }
    }

    suspend fun saveDraft(draft: Syi2Data) = withContext(ioContext) { dao.insertOrUpdateDraft(draft.toRecord()) }

    fun setUploadedPicture(picture: Picture, id: String?) {
        uploadedPictures[picture] = id
    }

    suspend fun translateDescription(text: String?, sourceLocale: String, targetLocale: String): Resource<Syi2Api.TranslateResponse> = withContext(
        ioContext
    ) {
        api.translate(Syi2Api.TranslateBody(null, text, targetLocale, sourceLocale))
            .toResource()
    }

    suspend fun translateTitle(text: String?, sourceLocale: String, targetLocale: String): Resource<Syi2Api.TranslateResponse> = withContext(ioContext) {
        api.translate(Syi2Api.TranslateBody(text, null, targetLocale, sourceLocale))
            .toResource()
    }

    suspend fun update(data: Syi2Data, progress: Channel<UploadProgress>) {
        uploadAd(data, progress) { ids ->
            val body = data.toUpdateAdBody(settings, ids)
            val response = api.updateAd(data.getAdUrn(), body)
            response.toUpdateResult(data.getAdUrn(), data.getPostcode())
        }
    }

    /**
     * All three stages report isStarted as true; only Finished sets isFinished and carries a
     * Result.
     */
    sealed class UploadProgress(
        val totalCount: Int,
        val current: Int,
        val isStarted: Boolean,
        val isFinished: Boolean,
    ) {
        class UploadingPicture(
            totalCount: Int,
            current: Int,
        ) : UploadProgress(
            totalCount = totalCount,
            current = current,
            isStarted = true,
            isFinished = false,
        )

        class UploadingAd(
            totalCount: Int,
            current: Int,
        ) : UploadProgress(
            totalCount = totalCount,
            current = current,
            isStarted = true,
            isFinished = false,
        )

        /**
         * The terminal event: uploadAd closes the channel right after sending it.
         */
        class Finished(
            totalCount: Int,
            current: Int,
            val result: Result,
        ) : UploadProgress(
            totalCount = totalCount,
            current = current,
            isStarted = true,
            isFinished = true,
        )

        /**
         * Outcome of an upload: SyiSuccess carries the new ad, RyiSuccess carries the URN of an
         * updated ad, PaymentRequired carries an order to pay before placement, and Failure
         * carries an optional message.
         */
        sealed class Result {
            data class SyiSuccess(
                val ad: CapiAd,
                val bna: AdWrapper.BestNextAction?,
                val postcode: String?,
                val features: Set<String>,
            ) : Result()

            data class RyiSuccess(
                val adUrn: String,
                val postcode: String?,
            ) : Result()

            data class PaymentRequired(
                val order: Order,
                val paymentMethods: List<PaymentMethod>,
                val oneClickBlocked: Boolean,
                val bna: AdWrapper.BestNextAction?,
                val postcode: String?,
            ) : Result()

            data class Failure(
                val message: String?,
            ) : Result()
        }
    }
}
