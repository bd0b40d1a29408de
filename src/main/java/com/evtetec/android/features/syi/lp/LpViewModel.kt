/*
 * Turns license plate input into view states. Each plate passed to setLp replaces the current
 * lookup, and an invalid plate yields INVALID_LP without calling the repo. Progress and error, car
 * details and the confirm button are all mapped from that one result stream.
 */
package com.evtetec.android.features.syi.lp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.features.syi.Values
import com.evtetec.android.features.syi.attributes.AttributesFormatter
import com.evtetec.android.features.syi.di.Syi2Di
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController

@OpenForTesting
open class LpViewModel(private val repo: LpRepo, attributesFormatter: AttributesFormatter) : ScopedViewModel() {

    private val lpInputController = LicensePlateInputController.createInstance(true)
    private val lp = MutableLiveData<String?>()

    /**
     * switchMap drops the previous lookup's LiveData when a new plate arrives, so a late response
     * for an old plate is not observed.
     */
    private val carInfo = lp.switchMap { toCarInfo(it) }

    private fun toCarInfo(lp: String?): LiveData<Resource<LpApi.LpData>> = if (lpInputController.isValidLicensePlate(lp)) {
        repo.getLpData(lp!!)
    } else {
        // A one-off LiveData holding INVALID_LP, so observers still get a result without a network
        // call.
        MutableLiveData<Resource<LpApi.LpData>>().apply { value = INVALID_LP }
    }

    /**
     * These three share carInfo, so one lookup drives all of them.
     */
    val networkViewState: LiveData<NetworkViewState> = carInfo.map { networkRes -> networkRes.toNetworkViewState() }
    val carInfoViewState: LiveData<CarInfoViewState> = carInfo.map { carInfoRes -> carInfoRes.toCarInfoViewState(attributesFormatter) }
    val positiveButtonViewState: LiveData<PositiveButtonViewState> = carInfo.map { it.toPositiveButtonViewState() }

    fun setLp(lp: String?) {
        this.lp.value = lp
    }

    data class NetworkViewState(val isProgressBarVisible: Boolean, val errorMessage: Int?) {
        companion object {
            val LOADING = NetworkViewState(true, null)
        }
    }

    data class CarInfoViewState(val title: String?, val attrs: Map<String, String>)

    data class PositiveButtonViewState(val isEnabled: Boolean, val values: Values)

    /**
     * Builds the view model from the dependencies held in Syi2Di, which must be set before
     * creation.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LpViewModel(Syi2Di.lpRepo!!, Syi2Di.attributesFormatter!!) as T
    }
}
