/*
 * Enqueues the survey post and returns a LiveData at once, which the callback fills when the call
 * finishes, so callers must observe it rather than read it immediately.
 */
package nl.brisabex.android.bffapi.ces

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.ResponseLiveDataCallback
import nl.brisabex.android.ces.Survey
import nl.brisabex.android.mpapi.BffApiService

class CesBffApiImpl(private val apiService: BffApiService) : CesBffApi {

    override fun postCesSurvey(surveyId: String, survey: Survey): LiveData<Resource<Void>> {
        val data = MutableLiveData<Resource<Void>>()
        apiService.postCesSurvey(surveyId, survey).enqueue(ResponseLiveDataCallback(data, true))
        return data
    }
}
