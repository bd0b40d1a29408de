package com.evtetec.android.core.navigation.feature.payment

import android.content.Intent
import com.evtetec.android.core.navigation.NavigationActions
import com.evtetec.android.core.navigation.feature.chat.NavigationActionsChat
import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp
import java.io.Serializable

/**
 * Where the payment onboarding was started from. Each hook returns the Intent to launch after that
 * outcome; the base versions return null.
 */
sealed class PaymentOnboardingEntryPoint : Serializable {

    open fun afterCancel(): Intent? = null

    open fun afterSuccess(): Intent? = null

    open fun afterFailure(): Intent? = null

    object Default : PaymentOnboardingEntryPoint() {

        // Keeps the singleton after deserialization
        private fun readResolve(): Any = Default

        override fun afterCancel(): Intent = NavigationActions.openHomePage()

        override fun afterSuccess(): Intent = NavigationActions.openHomePage()

        override fun afterFailure(): Intent = NavigationActions.openHomePage()
    }

    object Settings : PaymentOnboardingEntryPoint() {

        // Keeps the singleton after deserialization
        private fun readResolve(): Any = Settings
    }

    object MyMp : PaymentOnboardingEntryPoint() {

        // Keeps the singleton after deserialization
        private fun readResolve(): Any = MyMp

        override fun afterSuccess(): Intent = NavigationActionsMyMp.openMyMpClearTop("mypayments")

        override fun afterFailure(): Intent = NavigationActionsMyMp.openMyMpClearTop("mypayments")
    }

    class Conversation(val conversationId: String) : PaymentOnboardingEntryPoint() {

        override fun afterSuccess(): Intent =
            NavigationActionsChat.openConversation(conversationId = conversationId, startPaymentRequest = true)
    }
}
