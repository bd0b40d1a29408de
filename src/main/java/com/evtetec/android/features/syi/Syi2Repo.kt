/*
 * Runs the sell and edit flows for an ad: loading forms, drafts and ads, price, attribute and
 * auto-complete suggestions, translations, and placing or updating the ad. Most public calls
 * switch to ioContext and hand the work to a separate action object that gets this repository.
 * place and update share one upload path. Each builds a suspend lambda that turns uploaded media
 * ids into an UploadProgress.Result, and uploadAd runs it through UploadAdAction with the caller's
 * progress channel. Picture uploads keep each returned media id in uploadedPictures, so a picture
 * that already has an id is not posted again.
 */
package com.evtetec.android.features.syi

import androidx.annotation.VisibleForTesting
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.labs.AbbaTestController
import com.evtetec.android.core.utils.Io
import com.evtetec.android.features.syi.network.Syi2Api
import com.evtetec.android.features.syi.pictures.PictureProcessor
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import nl.brisabex.android.capi.json.AdWrapper
import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.datamodel.CapiAd
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.persistence.Syi2Dao
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import android.net.Uri
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.Failure
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.PaymentRequired
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.RyiSuccess
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.SyiSuccess
import com.evtetec.android.networking.parseBffError
import retrofit2.Response

@OpenForTesting
class Syi2Repo(
    val settings: Syi2Settings,

    internal val api: Syi2Api,
    internal val dao: Syi2Dao,

    private val pictureProcessor: PictureProcessor,
    internal val abbaTestController: AbbaTestController,
    private val io: Io,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) {
    /**
     * In all three subclasses isStarted is true, and only Finished sets isFinished. UploadingAd
     * keeps the default counts of 0, so a consumer can't read picture progress from it.
     */
    sealed class UploadProgress(val totalCount: Int = 0, val current: Int = 0, val isStarted: Boolean, val isFinished: Boolean) {
        class UploadingPicture(totalCount: Int, current: Int) : UploadProgress(totalCount, current, isStarted = true, isFinished = false)
        class UploadingAd : UploadProgress(isStarted = true, isFinished = false)
        class Finished(totalCount: Int, current: Int, val result: Result) : UploadProgress(totalCount, current, isStarted = true, isFinished = true)

        /**
         * These are the outcomes an upload lambda can return. toPlaceResult builds SyiSuccess,
         * PaymentRequired or Failure, and toUpdateResult builds RyiSuccess or Failure.
         */
        sealed class Result {
            data class SyiSuccess(val ad: CapiAd, val bna: AdWrapper.BestNextAction?, val postcode: String?, val features: Set<String>) : Result()
            data class RyiSuccess(val adUrn: String, val postcode: String?) : Result()
            data class PaymentRequired(
                val order: Order,
                val paymentMethods: List<PaymentMethod>,
                val oneClickBlocked: Boolean,
                val bna: AdWrapper.BestNextAction?,
                val postcode: String?,
            ) : Result()

            data class Failure(val message: String?) : Result()
        }
    }

    /**
     * Keyed by Picture, so a lookup needs an equal Picture. A stored null counts as not uploaded,
     * because postPicturesSync then falls back to posting the picture.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    protected val uploadedPictures = mutableMapOf<Picture, String?>()
    internal val priceSuggestionsCache = PriceSuggestionsCache()
    internal val autoCompletionsCache = AutoCompletionsCache()

    suspend fun deleteDraft(id: Long): Boolean = withContext(ioContext) {
        deleteDraftOnIo(id)
    }

    suspend fun getAdForRyi(adUrn: String): Resource<CapiAd?> = withContext(ioContext) {
        getAdForRyiOnIo(adUrn)
    }

    suspend fun getAutoCompletions(attributeKey: String, l2Id: Int, input: String): Resource<List<String>?> = withContext(ioContext) {
        getAutoCompletionsOnIo(attributeKey, l2Id, input)
    }

    suspend fun getDraft(id: Long): Values? = withContext(ioContext) {
        getDraftOnIo(id)
    }

    suspend fun getOriginalAd(urn: String): Resource<CapiAd?> = withContext(ioContext) {
        getOriginalAdOnIo(urn)
    }

    suspend fun getSyiForm(l2Id: Int): Resource<Syi2Form> = withContext(ioContext) {
        getSyiFormOnIo(l2Id)
    }

    /**
     * placeUpload only builds the lambda. No request is sent until uploadAd calls it with the
     * media ids.
     */
    suspend fun place(data: Syi2Data, progress: Channel<UploadProgress>) {
        val placeUpload = placeUpload(data)
        uploadAd(data, progress, placeUpload)
    }

    suspend fun requestAttributeSuggestions(l2Id: Int, text: String): Resource<Syi2Api.AttributeSuggestionsResponse> = withContext(ioContext) {
        requestAttributeSuggestionsOnIo(l2Id, text)
    }

    suspend fun requestPriceSuggestions(title: String?, l2Id: Int): Resource<SimilarAdsResponse> = withContext(ioContext) {
        requestPriceSuggestionsOnIo(title, l2Id)
    }

    suspend fun saveDraft(draft: Syi2Data): Long = withContext(ioContext) {
        saveDraftOnIo(draft)
    }

    suspend fun translateDescription(text: String?, sourceLocale: String, targetLocale: String): Resource<Syi2Api.TranslateResponse> = withContext(ioContext) {
        translateDescriptionOnIo(text, sourceLocale, targetLocale)
    }

    suspend fun translateTitle(text: String?, sourceLocale: String, targetLocale: String): Resource<Syi2Api.TranslateResponse> = withContext(ioContext) {
        translateTitleOnIo(text, sourceLocale, targetLocale)
    }

    /**
     * This is the same path as place, but the lambda runs UpdateAdAction instead of the place
     * request.
     */
    suspend fun update(data: Syi2Data, progress: Channel<UploadProgress>) {
        val updateUpload = updateUpload(data)
        uploadAd(data, progress, updateUpload)
    }

    /**
     * The upload lambda is passed through as is. It runs on ioContext with whatever media ids the
     * upload action gives it.
     */
    private suspend fun uploadAd(
        data: Syi2Data,
        progress: Channel<UploadProgress>,
        upload: suspend (mediaIds: List<String>) -> UploadProgress.Result,
    ) {
        withContext(ioContext) {
            uploadAdOnIo(data, progress, upload)
        }
    }

    private suspend fun requestPriceSuggestionsOnIo(title: String?, l2Id: Int) = PriceSuggestionsFetch(this, title, l2Id)()

    private suspend fun saveDraftOnIo(draft: Syi2Data) = SaveDraftAction(this, draft)()

    /**
     * A null text is sent as an empty string. The constructor takes targetLocale before
     * sourceLocale, the reverse of this method's parameters.
     */
    private suspend fun translateDescriptionOnIo(text: String?, sourceLocale: String, targetLocale: String) =
        TranslateDescriptionAction(text.orEmpty(), targetLocale, sourceLocale, this)()

    private suspend fun translateTitleOnIo(text: String?, sourceLocale: String, targetLocale: String) =
        TranslateTitleAction(text.orEmpty(), targetLocale, sourceLocale, this)()

    /**
     * The lambda captures data, and the media ids arrive as its single argument.
     */
    private fun placeUpload(data: Syi2Data): suspend (List<String>) -> UploadProgress.Result = { placeOnIo(data, it) }

    private fun updateUpload(data: Syi2Data): suspend (List<String>) -> UploadProgress.Result = { UpdateAdAction(data, this)(it) }

    private suspend fun uploadAdOnIo(
        data: Syi2Data,
        progress: Channel<UploadProgress>,
        upload: suspend (mediaIds: List<String>) -> UploadProgress.Result,
    ) = UploadAdAction(data, this, progress, upload)()

    fun putPriceSuggestions(title: String?, category: Int, suggestions: SimilarAdsResponse?) {
        priceSuggestionsCache.put(title, category, suggestions)
    }

    /**
     * This lets callers seed or overwrite a picture's media id. Setting null makes the next
     * postPicturesSync post that picture again.
     */
    fun setUploadedPicture(picture: Picture, id: String?) {
        uploadedPictures[picture] = id
    }

    /**
     * The picture is copied to internal storage, resized, and posted as a multipart body, and the
     * first non-null mediaId in the response is returned. The finally block deletes both temporary
     * files whether the upload worked or not. If the copy throws, both paths are still null when
     * they are passed to io.remove.
     */
    @Throws(IOException::class)
    private suspend fun postPictureSync(picture: Picture): String {
        var sourcePath: String? = null
        var resizedPath: String? = null
        try {
            sourcePath = picture.copyToInternalStorage(io)
            resizedPath = pictureProcessor.resize(sourcePath)
            val file = io.fileNameToFile(resizedPath)
            val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            var ret: String? = null
            // With maxAttempts at 1 the loop sends exactly one request. A missing body or mediaId
            // then ends in the IOException below.
            val maxAttempts = 1
            for (i in 0 until maxAttempts) {
                val response = api.postPicture(requestFile)
                ret = response.body()?.mediaId
                if (ret != null) return ret
            }
            throw IOException("Can't upload picture")
        } finally {
            io.remove(sourcePath)
            io.remove(resizedPath)
        }
    }

    /**
     * Before each picture a progress event is sent, counting from 1. With 3 pictures and
     * totalStepsCount 4, it sends 1/4, 2/4 and 3/4, and later steps can then use the rest. Only
     * IOException is caught. Any other exception stops the whole mapping.
     */
    internal suspend fun postPicturesSync(
        pictures: List<Picture>,
        totalStepsCount: Int,
        progress: Channel<UploadProgress>,
    ): List<String> {
        var currentProgress = 1
        return pictures.mapNotNull {
            progress.send(UploadProgress.UploadingPicture(totalStepsCount, currentProgress++))
            // Pictures that fail to upload are left out of the result
            try {
                // A cached non-null id skips the network. A fresh id is stored so that a retry of
                // the whole upload reuses it.
                val picture = uploadedPictures[it] ?: postPictureSync(it)
                picture.also { id ->
                    uploadedPictures[it] = id
                }
            } catch (e: IOException) {
                null
            }
        }
    }
}

private const val UPLOAD_PICTURE_RETRIES = 1

/**
 * The source is chosen by subtype: file names and content URIs are copied, while HTTP links are
 * downloaded.
 */
internal suspend fun Picture.copyToInternalStorage(io: Io) = when (this) {
    is Picture.FromFile -> io.copyToInternalStorage(io.fileNameToFile(fileName))
    is Picture.FromContent -> io.copyToInternalStorage(Uri.parse(contentUri))
    is Picture.FromHttpLink -> io.downloadToInternalStorage(httpLink)
}

/**
 * An empty string stands in for a missing form_urn, so callers never get null.
 */
internal val Syi2Data.adUrn: String
    get() = values.getString("form_urn") ?: ""

internal val Syi2Data.features: Set<String>
    get() = values.getStringSet("form_features") ?: emptySet()

internal val Syi2Data.postcode: String?
    get() = values.getString("form_post_code")

/**
 * An ad takes priority over an order when a successful body has both. A successful body with
 * neither falls to Failure. In Retrofit a successful response has no errorBody, so that message is
 * null.
 */
internal fun Response<AdWrapper>.toPlaceResult(postcode: String?, features: Set<String>) = if (isSuccessful && body()?.ad != null) {
    SyiSuccess(body()?.ad!!, body()?.bestNextAction, postcode, features)
} else if (isSuccessful && body()?.order != null) {
    // The ad is absent here, so the caller is sent to payment with the order and the methods it
    // can use.
    PaymentRequired(
        order = body()?.order!!,
        paymentMethods = body()!!.paymentMethodsCompat,
        oneClickBlocked = body()?.oneClickBlocked!!,
        bna = body()!!.bestNextAction,
        postcode = postcode,
    )
} else {
    // The message comes from the parsed error body, and it is null if the body is missing or can't
    // be parsed.
    Failure(errorBody()?.parseBffError()?.message)
}

/**
 * Status, message and errorCode are copied, and only the data is narrowed to the suggestion list.
 * A null data gives null suggestions.
 */
internal fun Resource<Syi2Api.AutoCompletionsResponse>.toResourceOfStrings() =
    Resource(status, data?.suggestions, message, errorCode = errorCode)

/**
 * Any successful status counts as success, and the body is never read. The URN and postcode come
 * from the caller.
 */
internal fun Response<Unit>.toUpdateResult(adUrn: String, postcode: String?) = if (isSuccessful) {
    RyiSuccess(adUrn = adUrn, postcode = postcode)
} else {
    Failure(errorBody()?.parseBffError()?.message)
}
