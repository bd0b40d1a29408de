/*
 * The when has no else branch, so it compiles only while these branches cover every AdFeatureType,
 * and a new type needs a branch here before the code builds again.
 */
package nl.brisabex.android.utils

import androidx.annotation.StringRes
import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.R

/**
 * The name of an ad feature as products and orders show it.
 */
@StringRes
fun getPrettyProductStringResource(featureType: AdFeatureType): Int = when (featureType) {
    AdFeatureType.DAG_TOPPER_7DAYS -> R.string.dagTopper7Days
    AdFeatureType.DAG_TOPPER -> R.string.dagTopper
    AdFeatureType.DAG_TOPPER_3DAYS -> R.string.dagTopperThreeDays
    AdFeatureType.UP_CALL -> R.string.upCall
    AdFeatureType.ETALAGE -> R.string.etalage
    AdFeatureType.EXTRA_IMAGES_SNIPPET -> R.string.featureExtraImagesTitle
    AdFeatureType.URGENCY -> R.string.urgentAd
    AdFeatureType.ADVERTISEMENT_BOOSTER -> R.string.advertisementBooster
    AdFeatureType.BUMP_UP -> R.string.bumpUp
    AdFeatureType.BLIKVANGER -> R.string.blikvanger
}
