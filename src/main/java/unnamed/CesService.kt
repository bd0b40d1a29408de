/*
 * Posts a filled-in survey under its id; only the response status reports the outcome.
 */
package unnamed

import nl.brisabex.android.ces.Survey
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The BFF's customer-effort-score surveys. */
interface CesService {
    @POST("survey/{surveyId}")
    suspend fun postSurvey(@Path("surveyId") surveyId: String, @Body survey: Survey): Response<Unit>
}
