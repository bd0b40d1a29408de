/*
 * Posts the ad built from data, settings, image URLs and the payment-cart flag, then maps the
 * response to a result.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.util.toPostAdBody

internal suspend fun Syi2Repo.placeOnIo(data: Syi2Data, imageUrls: List<String>): Syi2Repo.UploadProgress.Result =
    api.postAd(
        data.toPostAdBody(settings, imageUrls, abbaTestController.isPaymentCartEnabled()),
    ).toPlaceResult(data.postcode, data.features)
