/*
 * Builds the intents that open the payment screen. Each one starts from the same payment action
 * intent and adds its own extras, flags, data or action. Screen parameters always go under the key
 * "params".
 */
package com.evtetec.android.core.navigation.feature.payment

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.evtetec.android.core.navigation.HzActionIntent
import java.io.Serializable

object NavigationActionsPayment {

    private fun openPaymentIntent(): HzActionIntent = HzActionIntent(
        "horizon.action.paymentAdyen.open",
    )

    fun openPayment(
        paymentActivityParams: Parcelable,
    ) = openPaymentIntent().putExtra("params", paymentActivityParams)

    fun openPaymentCart() = openPaymentIntent()

    @JvmStatic
    fun openPaymentAfterSyi(
        paymentActivityParams: Parcelable,
        bestNextAction: Serializable?,
    ) = openPaymentIntent()
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra("params", paymentActivityParams)
        .putExtra("paymentAfterSyi", true)
        .putExtra("bna", bestNextAction)

    /**
     * addFlags ORs into the existing flags, so the intent ends up with both CLEAR_TOP and
     * SINGLE_TOP, and the redirect URI travels as the intent data.
     */
    fun openPaymentFromRedirect(uri: Uri) = openPaymentIntent()
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .setData(uri)
        .setAction(Intent.ACTION_VIEW)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
}
