/*
 * Builds an update body from the ad data, the settings and the given pictures, sends it for
 * data.adUrn, and maps the response to an upload Result.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.features.syi.util.toUpdateAdBody

internal class UpdateAdAction(private val data: Syi2Data, private val repo: Syi2Repo) {

    suspend operator fun invoke(pictures: List<String>): Syi2Repo.UploadProgress.Result {
        val body = data.toUpdateAdBody(repo.settings, pictures)
        val response = repo.api.updateAd(data.adUrn, body)
        return response.toUpdateResult(data.adUrn, data.postcode)
    }

}
