package com.evtetec.android.features.syi

import android.net.Uri

import com.evtetec.android.core.datamodel.Picture
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.Failure
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.PaymentRequired
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.RyiSuccess
import com.evtetec.android.features.syi.Syi2Repo.UploadProgress.Result.SyiSuccess
import com.evtetec.android.core.utils.Io
import com.evtetec.android.features.syi.network.Syi2Api
import com.evtetec.android.networking.parseBffError

import nl.brisabex.android.capi.json.AdWrapper

import retrofit2.Response

private const val UPLOAD_PICTURE_RETRIES = 1

/**
 * Files and content URIs are copied into internal storage, while HTTP links are downloaded there,
 * so each source ends up as a local copy.
 */
internal suspend fun Picture.copyToInternalStorage(io: Io) = when (this) {
    is Picture.FromFile -> io.copyToInternalStorage(io.fileNameToFile(fileName))
    is Picture.FromContent -> io.copyToInternalStorage(Uri.parse(contentUri))
    is Picture.FromHttpLink -> io.downloadToInternalStorage(httpLink)
}

internal val Syi2Data.adUrn: String
    get() = values.getString("form_urn") ?: ""

/**
 * A form without "form_features" gives an empty set, never null.
 */
internal val Syi2Data.features: Set<String>
    get() = values.getStringSet("form_features") ?: emptySet()

internal val Syi2Data.postcode: String?
    get() = values.getString("form_post_code")

/**
 * An ad in the body wins over an order. A successful response with neither becomes a Failure.
 */
internal fun Response<AdWrapper>.toPlaceResult(postcode: String?, features: Set<String>) = if (isSuccessful && body()?.ad != null) {
    SyiSuccess(body()?.ad!!, body()?.bestNextAction, postcode, features)
} else if (isSuccessful && body()?.order != null) {
    PaymentRequired(
        order = body()?.order!!,
        paymentMethods = body()!!.paymentMethodsCompat,
        oneClickBlocked = body()?.oneClickBlocked!!,
        bna = body()!!.bestNextAction,
        postcode = postcode,
    )
} else {
    // The message is null when there is no error body.
    Failure(errorBody()?.parseBffError()?.message)
}

/**
 * Status, message and error code are kept, and only the suggestions list is carried as data. It is
 * null when data is null.
 */
internal fun Resource<Syi2Api.AutoCompletionsResponse>.toResourceOfStrings() =
    Resource(status, data?.suggestions, message, errorCode = errorCode)

internal fun Response<Unit>.toUpdateResult(adUrn: String, postcode: String?) = if (isSuccessful) {
    RyiSuccess(adUrn = adUrn, postcode = postcode)
} else {
    Failure(errorBody()?.parseBffError()?.message)
}
