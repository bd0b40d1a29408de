/*
 * Reads IM data from an intent extra and turns it into a similar-ads response with one segment
 * holding its price range and ads.
 */
@file:JvmName("ImSyi2ActivityKt")

package com.evtetec.android.features.syi

import android.content.Intent
import android.os.Parcelable
import nl.brisabex.android.capi.json.SimilarAdsResponse
import nl.brisabex.android.features.placing.syi.im.ImDataModel
import nl.brisabex.android.features.placing.syi.im.PriceRange

/**
 * Returns null when the extra is missing or is not an ImDataModel.
 */
internal fun Intent.getImData(): ImDataModel? =
    getParcelableExtra<Parcelable>("horizon.imsyi.data") as? ImDataModel

private fun PriceRange.toCapiPriceRange() = SimilarAdsResponse.PriceRange().apply {
    // The this@ labels read the source range, not the new object's own min and max.
    min = this@toCapiPriceRange.min
    max = this@toCapiPriceRange.max
}

private fun ImDataModel.toSegment() = SimilarAdsResponse.Segment().apply {
    title = "Segment 01"
    priceRange = this@toSegment.priceRange?.toCapiPriceRange()
    ads = this@toSegment.ads
}

// Wraps the IM data into a response with a single segment.
internal fun ImDataModel.toSimilarAds() = SimilarAdsResponse().apply {
    segments = listOf(this@toSimilarAds.toSegment())
}
