package ecg.horizon.android.alerts.api.callbacks

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import ecg.horizon.android.alerts.MyAlertsController
import ecg.horizon.android.alerts.datamodel.Alerts
import ecg.horizon.android.alerts.event.AlertsReceivedEvent
import retrofit2.Call

/**
 * Hands a page of alerts to the controller (appended after lastSeenNotificationId, or replacing the list), then
 * posts an AlertsReceivedEvent; a failed call posts it with the error.
 */
internal class MyAlertsCallback(
    private val lastSeenNotificationId: String?,
    private val myAlertsController: MyAlertsController,
) : MpCallback<Alerts?>() {

    override fun onSuccess(call: Call<Alerts?>, responseData: Alerts?, wasModified: Boolean, etag: String?) {
        if (responseData?.alertList != null) {
            myAlertsController.processAlerts(responseData, lastSeenNotificationId)
        }
        EventBus.getDefault().post(AlertsReceivedEvent())
    }

    override fun onError(call: Call<Alerts?>, error: MpNetworkError) {
        EventBus.getDefault().post(AlertsReceivedEvent().setError(error))
    }
}
