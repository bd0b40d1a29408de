/*
 * Three actions around marking an ad sold on Mp, each carrying the ad title; one confirmation also
 * carries a list of buyer details.
 */
package com.evtetec.android.feature.mympvertical.myads4

import com.evtetec.android.core.datamodel.mymp.reviews.BuyerDetails

sealed class MyAds4Action {
    data class ConfirmSoldOnMp(val adTitle: String) : MyAds4Action()

    data class ConfirmSoldOnMpWithReviewSelection(
        val adTitle: String,
        val buyerDetails: List<BuyerDetails>,
    ) : MyAds4Action()

    data class SoldOnMp(val adTitle: String) : MyAds4Action()
}
