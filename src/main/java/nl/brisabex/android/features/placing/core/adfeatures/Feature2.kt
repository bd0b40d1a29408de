package nl.brisabex.android.features.placing.core.adfeatures

import java.io.Serializable
import com.evtetec.android.core.datamodel.AdFeatureType
import nl.brisabex.android.datamodel.Features

/**
 * One paid feature of an ad (top placement, highlight, extra images, ...): whether the ad has it
 * running and whether it can be bought.
 */
sealed class Feature2(
    val type: AdFeatureType,
    val isActive: Boolean,
    val isForSale: Boolean,
) : Serializable {

    class DagTopper(isActive: Boolean, isForSale: Boolean) : Feature2(AdFeatureType.DAG_TOPPER, isActive, isForSale)

    class DagTopper3Days(isActive: Boolean, isForSale: Boolean) : Feature2(AdFeatureType.DAG_TOPPER_3DAYS, isActive, isForSale)

    class BumpUp(isActive: Boolean, isForSale: Boolean) : Feature2(AdFeatureType.BUMP_UP, isActive, isForSale)

    class Blikvanger(isActive: Boolean, isForSale: Boolean) : Feature2(AdFeatureType.BLIKVANGER, isActive, isForSale)

    class ExtraImagesSnippet(isActive: Boolean, isForSale: Boolean) : Feature2(AdFeatureType.EXTRA_IMAGES_SNIPPET, isActive, isForSale)

    class Urgency(isActive: Boolean, isForSale: Boolean) : Feature2(AdFeatureType.URGENCY, isActive, isForSale)
}

/**
 * The features of an ad as Feature2 items, from the flags of what runs and what is for sale. A
 * feature that neither runs nor is for sale is left out.
 */
object PartialAdFeatures {

    @JvmStatic
    fun fromFeatures(features: Features): List<Feature2> {
        val active = features.activeFeatures
        val forSale = features.featuresForSale
        return listOfNotNull(
            feature(active?.dagTopper, forSale?.dagTopper, Feature2::DagTopper),
            feature(active?.dagTopper3Days, forSale?.dagTopper3Days, Feature2::DagTopper3Days),
            feature(active?.bumpUp, forSale?.bumpUp, Feature2::BumpUp),
            feature(active?.blikvanger, forSale?.blikvanger, Feature2::Blikvanger),
            feature(active?.extraImagesSnippet, forSale?.extraImagesSnippet, Feature2::ExtraImagesSnippet),
            feature(active?.urgency, forSale?.urgency, Feature2::Urgency),
        )
    }

    private fun feature(active: Boolean?, forSale: Boolean?, create: (Boolean, Boolean) -> Feature2): Feature2? =
        if (active == true || forSale == true) create(active == true, forSale == true) else null
}
