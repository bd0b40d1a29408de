/*
 * Builds the intents for each shipping screen. Each method creates an HzActionIntent from an
 * action constant in NavigationActionsShippingKt and fills its extras under keys from
 * ExtrasShipping.
 */
package com.evtetec.android.core.navigation.feature.shipping

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent
import com.evtetec.android.core.navigation.ShippingLabel

object NavigationActionsShipping {

    /**
     * The flow string is stored as given, with no check against FLOW_BANNER or FLOW_BUTTON.
     */
    fun openLargeItemsAwarenessModal(flow: String): Intent =
        HzActionIntent(LARGE_ITEMS_AWARENESS_ACTION).apply {
            putExtra(ExtrasShipping.LargeItems.LARGE_ITEMS_FLOW, flow)
        }

    fun openServicePointSelection(carrierId: String, packageType: String): Intent =
        HzActionIntent(SHIPPING_SERVICE_POINT_SELECT_ACTION).apply {
            putExtra(ExtrasShipping.ServicePointSelection.In.CARRIER_ID, carrierId)
            putExtra(ExtrasShipping.ServicePointSelection.In.PACKAGE, packageType)
        }

    fun openShippingExplanation(buyer: Boolean): Intent =
        HzActionIntent(SHIPPING_EXPLANATION_ACTION).apply {
            putExtra(ExtrasShipping.Explanation.IS_BUYER, buyer)
        }

    fun openShippingLabel(shippingLabel: ShippingLabel): Intent =
        HzActionIntent(SHIPPING_LABEL_ACTION).apply {
            putExtra(ExtrasShipping.SHIPPING_LABEL, shippingLabel)
            // This key is a literal rather than an ExtrasShipping constant, so any change must
            // match the literal wherever it is read.
            putExtra("exit_with_animation", true)
        }

    fun openShippingSelection(
        isShippingByDefault: Boolean,
        adId: String?,
        openedByBuyer: Boolean,
        conversationId: String?,
    ): Intent =
        HzActionIntent(SHIPPING_SELECT_ACTION).apply {
            putExtra(ExtrasShipping.Selection.SHIPPING_BY_DEFAULT, isShippingByDefault)
            // TODO why do we give empty default value here?
            putExtra(ExtrasShipping.Selection.AD_ID, adId ?: "")
            putExtra(ExtrasShipping.Selection.OPENED_BY_BUYER, openedByBuyer)
            putExtra(ExtrasShipping.Selection.CONVERSATION_ID, conversationId)
        }
}
