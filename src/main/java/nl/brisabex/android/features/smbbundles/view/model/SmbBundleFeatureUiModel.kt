package nl.brisabex.android.features.smbbundles.view.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One feature row of a bundle: whether the bundle holds it, its picture and texts, and whether it
 * comes only with the larger bundle ([plus]). Parcelable, so the features screen gets the list as
 * an argument.
 */
@Parcelize
data class SmbBundleFeatureUiModel(
    val featureType: SmbBundleFeatureType,
    val available: Boolean,
    val detailImage: Int,
    val detailTitle: String,
    val detailDescription: String,
    val plus: Boolean
) : Parcelable
