package nl.brisabex.android.payment

import android.net.Uri
import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod

/**
 * The payment provider's page to continue the payment on.
 */
fun Resource<PlacingPaymentRepo.PaymentResponse?>.hasRedirectUrl(): Boolean =
    status == ResourceStatus.SUCCESS && !data?.redirectUrl.isNullOrEmpty()

fun Resource<PlacingPaymentRepo.PaymentResponse?>.redirectUrl(): String? = data?.redirectUrl

/**
 * Only an order the server reports as paid counts.
 */
fun Resource<PlacingPaymentRepo.PaymentResponse?>.isPaymentSuccessful(): Boolean =
    status == ResourceStatus.SUCCESS && data?.order?.orderStatus == PlacingPaymentRepo.PaymentResponse.Order.STATUS_PAID

/**
 * The server no longer accepts this version of the payment call: the app has to be updated.
 */
fun Resource<PlacingPaymentRepo.PaymentResponse?>.isDeprecatedEndpointVersionUsageError(): Boolean =
    status == ResourceStatus.ERROR && (errorStatusCode == HTTP_GONE || errorCode == DEPRECATED_ENDPOINT_VERSION)

/**
 * The provider's return link of a payment the user cancelled.
 */
fun String?.isPaymentCancelled(): Boolean {
    if (this == null) return false
    val uri = Uri.parse(this)
    return CANCELLED.equals(uri.getQueryParameter("authResult"), ignoreCase = true) ||
        CANCELLED.equals(uri.getQueryParameter("resultCode"), ignoreCase = true)
}

/**
 * The chosen payment method, when one is chosen.
 */
fun LiveData<InputData>.selectedPaymentMethod(): PaymentMethod? =
    value?.let { input -> input.paymentMethods.find { it.name == input.selectedPaymentMethod } }

/**
 * A bank (issuer) still has to be chosen for the chosen method.
 */
fun LiveData<InputData>.needsIssuer(): Boolean =
    !selectedPaymentMethod()?.issuers.isNullOrEmpty() && value?.selectedIssuer == null

/**
 * What the screen hands on once the payment is done. The ad of the input wins over the ad of the
 * order; the method the server reports wins over the chosen one.
 */
fun LiveData<InputData>.toFinishFlowData(response: PlacingPaymentRepo.PaymentResponse): FinishFlowData {
    val input = value!!
    return FinishFlowData(
        adUrn = input.adUrn ?: response.adUrnFromOrder,
        order = response.order,
        paymentType = input.paymentType,
        paymentOrigin = input.paymentOrigin,
        ocpEligible = response.ocpEligible ?: false,
        paymentMethod = response.paymentMethod ?: input.selectedPaymentMethod!!,
        isFeatureInvolved = input.isFeatureInvolved,
        rsDuration = response.rsDuration,
    )
}

private const val HTTP_GONE = 410
private const val DEPRECATED_ENDPOINT_VERSION = "DEPRECATED_ENDPOINT_VERSION"
private const val CANCELLED = "cancelled"
