/*
 * Runs the payment cart and payment calls of BffApiService on ioDispatcher, so callers can use
 * them from the main thread, and wraps each reply in a Resource. The cart methods and
 * finalizePayment check the HTTP status themselves, while initPayment leaves that to toResource.
 * PaymentResponse holds the returned order and works out the ad URN, the subscription duration and
 * the analytics category from it.
 */
package nl.brisabex.android.payment

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.toResource
import com.evtetec.android.tracking.analytics.GAEventCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.bffapi.myads.MyAccountBffApiImpl
import nl.brisabex.android.capi.json.OrderInfoResponse
import nl.brisabex.android.capi.json.OrderItem
import nl.brisabex.android.capi.json.Product
import nl.brisabex.android.fragment.PaymentOrigin
import nl.brisabex.android.mpapi.BffApiService
import kotlin.coroutines.CoroutineContext

class PlacingPaymentRepo(
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
    private val api: BffApiService,
) {

    suspend fun getPaymentCart(): Resource<OrderInfoResponse?> = withContext(ioDispatcher) {
        val response = api.getPaymentCart()
        // Any non-successful status gives a Resource.error() with no details, and a successful
        // reply with an empty body gives success(null).
        if (response.isSuccessful) Resource.success(response.body()) else Resource.error()
    }

    suspend fun deletePaymentCartItems(ids: List<String>): Resource<Void?> = withContext(ioDispatcher) {
        val response = api.deletePaymentCartItems(MyAccountBffApiImpl.DeletePaymentCartItemsBody(ids))
        if (response.isSuccessful) Resource.success(response.body()) else Resource.error()
    }

    suspend fun finalizePayment(url: String): Resource<PaymentResponse> = withContext(ioDispatcher) {
        // execute() blocks the calling thread until the reply arrives, which is why it runs inside
        // withContext(ioDispatcher).
        val response = api.finalizePayment(BffApiService.FinalizePaymentBody(url)).execute()
        if (response.isSuccessful) Resource.success(response.body()!!) else Resource.error()
    }

    suspend fun initPayment(orderId: String, paymentMethod: String, issuer: String?): Resource<PaymentResponse?> =
        withContext(ioDispatcher) {
            // Unlike the other calls, the status check and body mapping are left to toResource.
            api.initPayment(orderId, BffApiService.InitPaymentBody(paymentMethod, issuer)).execute().toResource()
        }

    class PaymentResponse(
        var order: Order? = null,
        var ocpEligible: Boolean? = null,
        var redirectUrl: String? = null,
        var paymentMethod: String? = null,
    ) {

        /**
         * Uses only the first order item, and gives null when the order or items are missing or
         * the list is empty.
         */
        val adUrnFromOrder: String? get() = order?.items?.getOrNull(0)?.adUrn

        // Duration of the first running subscription product across all order items
        val rsDuration: Int? get() =
            order?.items?.flatMap { it.products ?: emptyList<Product>() }?.firstOrNull {
                // Items with null products add nothing. For items [A(products=null),
                // B(products=[X, RUNNING_SUBSCRIPTION with duration 12])], the result is 12.
                it.productType == Order.TYPE_RUNNING_SUBSCRIPTION
            }?.duration

        class Order(
            var id: String? = null,
            var totalPriceInCents: Int? = null,
            var orderStatus: String? = null,
            var source: String? = null,
            var items: List<OrderItem>? = null,
        ) {
            /**
             * Worked out again from source on every read.
             */
            val sourceForGa: GAEventCategory get() = PaymentOrigin.fromCapiString(source).eventCategoryForGA

            companion object {
                /**
                 * rsDuration compares productType against this value.
                 */
                const val TYPE_RUNNING_SUBSCRIPTION = "RUNNING_SUBSCRIPTION"
                const val STATUS_PAID = "PAID"
            }
        }
    }
}
