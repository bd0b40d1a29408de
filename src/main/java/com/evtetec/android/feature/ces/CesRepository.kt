package com.evtetec.android.feature.ces

import nl.brisabex.android.ces.Survey
import unnamed.CesService

/** Posts the answers of a customer-effort-score survey. */
class CesRepository private constructor(private val service: CesService) {

    /** True when the server took the answer. */
    suspend fun postSurvey(surveyId: String, survey: Survey): Boolean =
        runCatching { service.postSurvey(surveyId, survey).isSuccessful }.getOrDefault(false)

    companion object {
        fun create(service: CesService) = CesRepository(service)
    }
}
