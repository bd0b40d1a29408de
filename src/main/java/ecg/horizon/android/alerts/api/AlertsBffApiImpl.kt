/*
 * Sends alert requests asynchronously through AlertsApiService, handing each response to a
 * callback built with myAlertsController, which must be assigned before either method runs.
 * Fetches ask for ten alerts after lastSeenNotificationId.
 */
package ecg.horizon.android.alerts.api

import ecg.horizon.android.alerts.MyAlertsController
import ecg.horizon.android.alerts.api.callbacks.DeleteAlertsCallback
import ecg.horizon.android.alerts.api.callbacks.MyAlertsCallback
import ecg.horizon.android.alerts.datamodel.Alert

internal class AlertsBffApiImpl(private val apiService: AlertsApiService) {

    lateinit var myAlertsController: MyAlertsController

    fun getMyAlerts(lastSeenNotificationId: String?) {
        // create upstream API call
        val apiCall = apiService.getMyAlertsAndMarkRead(lastSeenNotificationId, 10)

        // asynchronous request
        apiCall.enqueue(MyAlertsCallback(lastSeenNotificationId, myAlertsController))
    }

    /**
     * Each call removes and deletes only the head of the caller's list; an empty list sends no
     * request.
     */
    fun deleteAlerts(alertIds: MutableList<Alert>) {
        if (alertIds.isEmpty()) return

        // Take the first alert off the list; the callback handles the rest
        val alertCopy = alertIds.removeAt(0)
        apiService
            .deleteAlert(alertCopy.id)
            .enqueue(DeleteAlertsCallback(alertIds, alertCopy, this, myAlertsController))
    }
}
