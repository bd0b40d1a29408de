/*
 * Translates text from sourceLocale to targetLocale through the API and returns the response as a
 * Resource.
 */
package com.evtetec.android.features.syi

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.features.syi.network.Syi2Api
import com.evtetec.android.networking.toResource

internal class TranslateTitleAction(
    private val text: String,
    private val targetLocale: String,
    private val sourceLocale: String,
    private val repo: Syi2Repo,
) {

    /**
     * The text goes in the body's first field and the second is left null;
     * TranslateDescriptionAction does the reverse.
     */
    suspend operator fun invoke(): Resource<Syi2Api.TranslateResponse> = repo.api
        .translate(Syi2Api.TranslateBody(text, null, targetLocale, sourceLocale))
        .toResource()
}
