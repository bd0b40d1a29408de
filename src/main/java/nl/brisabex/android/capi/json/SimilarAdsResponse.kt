package nl.brisabex.android.capi.json

import nl.brisabex.android.utils.PriceUtils
import java.io.Serializable

/**
 * Ads like the one being placed, grouped in price segments: the price help of the ad form.
 */
class SimilarAdsResponse : Serializable {
    var segments: List<Segment>? = null

    class Segment : Serializable {
        var title: String? = null
        var priceRange: PriceRange? = null
        var ads: List<Ad>? = null
        var sampleSize: Int? = null
    }

    /** A price range in cents, shown as "€ min - € max". */
    class PriceRange : Serializable {
        var min: Long? = null
        var max: Long? = null

        override fun toString(): String =
            "${min?.let { "\u20ac ${PriceUtils.centsToEuros(it)}" }.orEmpty()} - " +
                max?.let { "\u20ac ${PriceUtils.centsToEuros(it)}" }.orEmpty()
    }

    class Ad : Serializable {
        var urn: String? = null
        var title: String? = null
        var price: Int? = null
        var condition: String? = null
        var image: Image? = null
    }

    class Image : Serializable {
        var urlFull: String? = null
    }
}

/** The middle one of the segments, or null when there are none. */
fun SimilarAdsResponse.getMiddleSegment(): SimilarAdsResponse.Segment? =
    segments?.takeIf { it.isNotEmpty() }?.let { it[it.size / 2] }
