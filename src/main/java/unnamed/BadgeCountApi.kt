/*
 * Retrofit endpoints that return unexecuted Calls for the payment-cart item count and the unread
 * alert count; callers must execute or enqueue each one.
 */
package unnamed

import com.evtetec.android.feature.badger.api.AlertsCount
import retrofit2.Call
import retrofit2.http.GET

internal interface BadgeCountApi {
    @GET("my-account/v3/myads/payment-cart/number-of-items")
    fun getPaymentCartItemsCount(): Call<PaymentCartItemsCount>

    @GET("notification-center/v1/unreadCount")
    fun getMyAlertsCount(): Call<AlertsCount>

}
