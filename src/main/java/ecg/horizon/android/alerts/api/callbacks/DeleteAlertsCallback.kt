package ecg.horizon.android.alerts.api.callbacks

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import ecg.horizon.android.alerts.MyAlertsController
import ecg.horizon.android.alerts.api.AlertsBffApiImpl
import ecg.horizon.android.alerts.datamodel.Alert
import retrofit2.Call

/**
 * Deletes the alerts one by one: after each answer the next one of the remaining list is sent. An alert the
 * server failed to delete goes back to the controller, which puts it back in the list.
 */
internal class DeleteAlertsCallback(
    private val remainingAlerts: MutableList<Alert>,
    private val alert: Alert,
    private val alertsBffApi: AlertsBffApiImpl,
    private val myAlertsController: MyAlertsController,
) : MpCallback<Void?>() {

    override fun onSuccess(call: Call<Void?>, responseData: Void?, wasModified: Boolean, etag: String?) {
        alertsBffApi.deleteAlerts(remainingAlerts)
    }

    override fun onError(call: Call<Void?>, error: MpNetworkError) {
        myAlertsController.deleteFailedForItems(listOf(alert))
        alertsBffApi.deleteAlerts(remainingAlerts)
    }
}
