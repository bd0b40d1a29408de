/*
 * Loads data for one license plate on the IO context as LiveData, emitting a loading state before
 * the network result.
 */
package com.evtetec.android.features.syi.lp

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.toResource
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class LpRepo(
    private val api: LpApi,
    private val ioContext: CoroutineContext = Dispatchers.IO
) {
    fun getLpData(lp: String): LiveData<Resource<LpApi.LpData>> = liveData(ioContext) {
        emit(Resource.loading())
        val lpData = api.getLpData(lp, null)
        // Stamps the queried plate onto any returned body.
        lpData.body()?.apply { licensePlate = lp }
        emit(lpData.toResource())
    }
}
