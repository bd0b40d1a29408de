/*
 * Retrofit endpoints for the notification center: a POST to its read path returning Alerts, paged
 * by lastSeenNotificationId and limit, and a DELETE of one alert by id.
 */
package ecg.horizon.android.alerts.api

import ecg.horizon.android.alerts.datamodel.Alerts
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AlertsApiService {

    @POST("notification-center/v1/read")
    fun getMyAlertsAndMarkRead(@Query("lastSeenNotificationId") lastSeenNotificationId: String?, @Query("limit") limit: Int): Call<Alerts?>

    @DELETE("notification-center/v1/delete/{id}")
    fun deleteAlert(@Path("id") id: String): Call<Void?>
}
