package com.evtetec.android.feature.chat.conversation.controllers

import android.content.Context
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.navigation.feature.payment.PaymentOnboardingEntryPoint
import com.evtetec.android.core.navigation.feature.payment.PaymentOnboardingNavigation
import unnamed.AppResourceIds
import unnamed.BuyNowSoldModal

/**
 * Opens payment onboarding for this conversation on the receiving Context. The KYC state may be
 * null.
 */
internal val defaultStartOnboardingCommand:
    Context.(String, KycState?) -> Unit = { conversationId, state ->

    PaymentOnboardingNavigation.startOnboarding(
        this,
        PaymentOnboardingEntryPoint.Conversation(conversationId),
        state,
        AppResourceIds.anim.stay,
    )
}

/**
 * Opens the sold modal for a payment request. The buyer's external id may be null.
 */
internal val defaultStartSoldModalCommand: Context.(String, String?) -> Unit = { paymentRequestId, buyerExternalId ->

    startActivity(
        BuyNowSoldModal.openBuyNowSoldModal(
            paymentRequestId = paymentRequestId,
            buyerExternalId = buyerExternalId,
        ),
    )
}
