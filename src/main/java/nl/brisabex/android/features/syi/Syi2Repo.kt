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

private const val UPLOAD_PICTURE_RETRIES = 1

/**
 * Http-link pictures are downloaded, while file and content pictures are copied.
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

/**
 * Missing features yield an empty set rather than null.
 */
internal fun Syi2Data.getFeatures(): Set<String> =
    values.getStringSet("form_features") ?: emptySet()

internal fun Syi2Data.getPostcode(): String? =
    values.getString("form_post_code")

/**
 * An ad without a stored URN gives an empty string rather than null.
 */
internal fun Syi2Data.getAdUrn(): String =
    values.getString("form_urn") ?: ""

internal fun Resource<Syi2Api.AutoCompletionsResponse>.toResourceOfStrings(): Resource<List<String>> =
    Resource(status, data?.suggestions, message, errorCode = errorCode)

/**
 * Any unsuccessful response becomes Failure, with the BFF message when the error body parses.
 */
internal fun Response<Unit>.toUpdateResult(adUrn: String, postcode: String?): Syi2Repo.UploadProgress.Result = when {
    isSuccessful -> Syi2Repo.UploadProgress.Result.RyiSuccess(adUrn, postcode)
    else -> Syi2Repo.UploadProgress.Result.Failure(errorBody()?.parseBffError()?.message)
}

/**
 * An ad in the body wins over an order. A successful body with neither becomes Failure with a null
 * message, since errorBody is null on success.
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
