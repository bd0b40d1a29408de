package nl.brisabex.android.bffapi.ces

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.ces.Survey

/**
 * The BFF's customer-effort-score surveys: posts the score and comment a user gave.
 */
interface CesBffApi {
    fun postCesSurvey(surveyId: String, survey: Survey): LiveData<Resource<Void>>
}
