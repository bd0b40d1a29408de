/*
 * Sends alert-related requests through BffApiService and returns as soon as each call is enqueued;
 * the callback object given with each call handles its reply. Deletion works on a mutable list:
 * each call takes one alert and passes the rest, plus this instance, to DeleteAlertsCallback. The
 * generic call maps an HTTP verb string to the matching service method.
 */
package nl.brisabex.android.alerts.api

import nl.brisabex.android.alerts.api.callbacks.AlertCountCallback
import nl.brisabex.android.alerts.api.callbacks.DeleteAlertsCallback
import nl.brisabex.android.alerts.api.callbacks.GenericApiCallCallback
import nl.brisabex.android.alerts.api.callbacks.MyAlertsCallback
import nl.brisabex.android.datamodel.alerts.Alert
import nl.brisabex.android.mpapi.BffApiService

import okhttp3.MediaType
import okhttp3.RequestBody

class AlertsBffApiImpl(
        private val apiService: BffApiService
) : AlertsBffApi {
    /**
     * Delete the specified alert ids
     * The alertIds does not have any null object passed to this method
     */
    override fun deleteAlerts(alertIds: MutableList<Alert>) {
        if (alertIds.isNullOrEmpty()) return
        // Takes the head and shrinks the caller's list: with [a, b, c], a is deleted now and the
        // callback receives [b, c].
        val alert = alertIds.removeAt(0)
        apiService.deleteAlert(alert.id).enqueue(DeleteAlertsCallback(alertIds, alert, this))
    }

    override fun doGenericApiCall(url: String, method: String, bodyAsString: String?) {
        // A null body becomes an empty JSON-typed body; it is built for every verb, but GET and
        // DELETE ignore it.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyAsString ?: "")
        // The match is case-sensitive; any other verb, such as "get", enqueues nothing.
        when(method) {
            "GET" -> {
                apiService.doGetRequest(url).enqueue(GenericApiCallCallback())
            }
            "PUT" -> {
                apiService.doPutRequest(url, body).enqueue(GenericApiCallCallback())
            }
            "POST" -> {
                apiService.doPostRequest(url, body).enqueue(GenericApiCallCallback())
            }
            "PATCH" -> {
                apiService.doPatchRequest(url, body).enqueue(GenericApiCallCallback())
            }
            "DELETE" -> {
                apiService.doDeleteRequest(url).enqueue(GenericApiCallCallback())
            }
        }
    }

    override fun getAlertsCount(eventToTrack: String) {
         apiService.getMyAlertsCount().enqueue(AlertCountCallback(eventToTrack))
    }

    override fun getMyAlerts(lastSeenNotificationId: String?) {
        // Asks for at most ten alerts per request.
        apiService.getMyAlertsAndMarkRead(lastSeenNotificationId, 10).enqueue(MyAlertsCallback(lastSeenNotificationId))
    }
}
