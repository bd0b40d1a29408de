/*
 * Turns plate input into screen state: setLp pushes a plate into lp, switchMap swaps the car info
 * source for either a repository lookup or a fixed invalid result, and three mapped LiveData
 * derive network, car info and button states from that single source.
 */
package nl.brisabex.android.features.syi.lp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.networking.Resource
import nl.brisabex.android.OpenForTesting
import nl.brisabex.android.features.placing.syi.syi.LicensePlateInputController
import nl.brisabex.android.features.syi.Values
import nl.brisabex.android.features.syi.attributes.AttributesFormatter
import nl.brisabex.android.features.syi.di.Syi2Di
import nl.brisabex.android.viewmodel.ScopedViewModel

@OpenForTesting
class LpViewModel(
    private val repo: LpRepo,
    attributesFormatter: AttributesFormatter
) : ScopedViewModel() {
    private val lpInputController: LicensePlateInputController = LicensePlateInputController.createInstance(true)

    private val lp: MutableLiveData<String?> = MutableLiveData()

    /**
     * switchMap drops the previous lookup's source whenever a new plate arrives, so a slow earlier
     * response cannot overwrite state for the newer plate.
     */
    private val carInfo: LiveData<Resource<LpApi.LpData>> = lp.switchMap {
        toCarInfo(it)
    }

    val networkViewState: LiveData<NetworkViewState> = carInfo.map {
        toNetworkViewState(it)
    }

    val carInfoViewState: LiveData<CarInfoViewState> = carInfo.map {
        toCarInfoViewState(it, attributesFormatter)
    }

    val positiveButtonViewState: LiveData<PositiveButtonViewState> = carInfo.map {
        toPositiveButtonViewState(it)
    }

    private fun toCarInfo(lp: String?): LiveData<Resource<LpApi.LpData>> {
        return if (lpInputController.isValidLicensePlate(lp)) {
            repo.getLpData(lp!!)
        } else {
            // Input the controller rejects gets a fresh LiveData already holding INVALID_LP, so no
            // network call is made.
            MutableLiveData<Resource<LpApi.LpData>>().apply {
                value = INVALID_LP
            }
        }
    }

    fun setLp(lp: String?) {
        this.lp.value = lp
    }

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Needs Syi2Di's lpRepo and attributesFormatter set before the ViewModel is requested;
            // otherwise the !! throws.
            return LpViewModel(Syi2Di.lpRepo!!, Syi2Di.attributesFormatter!!) as T
        }
    }

    data class NetworkViewState(
        val isProgressBarVisible: Boolean,
        val errorMessage: Int?
    ) {
        companion object {
            /**
             * Shows the progress bar with no error message.
             */
            val LOADING = NetworkViewState(true, null)
        }
    }

    data class CarInfoViewState(
        val title: String?,
        val attrs: Map<String, String>
    )

    data class PositiveButtonViewState(
        val isEnabled: Boolean,
        val values: Values
    )
}
