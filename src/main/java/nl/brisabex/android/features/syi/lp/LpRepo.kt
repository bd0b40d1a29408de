/*
 * Wraps the plate lookup in a LiveData that first emits loading, then the API response passed
 * through toResource, running on the IO dispatcher by default.
 */
package nl.brisabex.android.features.syi.lp

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evtetec.android.networking.Resource
import com.evtetec.android.networking.toResource
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class LpRepo(
    private val api: LpApi,
    private val ioContext: CoroutineContext = Dispatchers.IO
) {
    fun getLpData(lp: String): LiveData<Resource<LpApi.LpData>> = liveData(ioContext) {
        emit(Resource.loading<LpApi.LpData>())
        val response = api.getLpData(lp, null)
        // Writes the queried plate into the returned body so consumers know its plate; a null body
        // is skipped.
        response.body()?.licensePlate = lp
        emit(response.toResource())
    }
}
