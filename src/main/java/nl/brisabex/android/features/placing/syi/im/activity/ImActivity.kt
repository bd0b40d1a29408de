package nl.brisabex.android.features.placing.syi.im.activity

import android.content.Intent
import android.os.Parcelable
import com.evtetec.android.core.datamodel.ImageData
import nl.brisabex.android.datamodel.PartialSyiAd
import nl.brisabex.android.features.placing.syi.im.Image

const val SHARED_USER_ID: String = "shared_user"

const val GALLERY_OR_CAMERA_PERMISSION = 33

const val PARTIAL_AD_ID_STATE = "paistate"

const val STATE = "state"

const val MAX_IMAGES: Int = 24

internal fun PartialSyiAd.copyImages(images: List<Image>?) {
    // Null images leaves the ad unchanged; otherwise only the first MAX_IMAGES become local
    // pictures.
    val list = images?.take(MAX_IMAGES)?.map { ImageData(it.uri) } ?: return
    localePictures = list
    // Walks the full, uncapped list; an image with no picture matching its URI gets no upload id.
    images.forEach { findPicture(it.uri)?.uploadId = it.id }
}

// Collects the stream URIs of a share intent as strings
internal fun Intent.getImagesToSell(): List<String>? {
    return when (action) {
        Intent.ACTION_SEND_MULTIPLE -> extras?.getParcelableArrayList<Parcelable>(Intent.EXTRA_STREAM).toListOfStrings()
        Intent.ACTION_SEND -> extras?.getParcelable<Parcelable>(Intent.EXTRA_STREAM)?.toString().toList()
        else -> null
    }
}

private fun String?.toList() = this?.let(::listOf)

private fun List<Parcelable>?.toListOfStrings() = this?.map { it.toString() }
