/*
 * Records where payment onboarding was started and which screen, if any, follows a cancel, success
 * or failure. Each hook returns an Intent, or null by default. Default sends every outcome to
 * SpringboardActivity. MyMp opens MyMp after success or failure, Conversation reopens its
 * conversation after success, and Settings keeps all the defaults. Because the class is
 * Serializable, an entry point can be stored in an Intent or Bundle.
 */
package nl.brisabex.android.chat.payment.onboarding

import android.content.Context
import android.content.Intent
import com.evtetec.android.core.navigation.feature.mymp.NavigationActionsMyMp
import java.io.Serializable
import nl.brisabex.android.SpringboardActivity
import nl.brisabex.android.activity.redirect.RedirectIntentUtil
import nl.brisabex.android.chat.SingleConversationActivity

sealed class PaymentOnboardingEntryPoint : Serializable {

    /**
     * Null means this outcome starts no follow-up screen.
     */
    open fun afterCancel(context: Context): Intent? = null

    open fun afterSuccess(context: Context): Intent? = null

    open fun afterFailure(context: Context): Intent? = null

    object Default : PaymentOnboardingEntryPoint() {

        private fun createIntent(context: Context) = RedirectIntentUtil(context)
            .intentWithoutParametersForClass(SpringboardActivity::class.java)

        // Keeps the singleton after deserialization
        private fun readResolve(): Any = Default

        override fun afterCancel(context: Context): Intent? = createIntent(context)

        override fun afterSuccess(context: Context): Intent? = createIntent(context)

        override fun afterFailure(context: Context): Intent? = createIntent(context)
    }

    object Settings : PaymentOnboardingEntryPoint() {

        // Keeps the singleton after deserialization
        private fun readResolve(): Any = Settings
    }

    object MyMp : PaymentOnboardingEntryPoint() {

        /**
         * Does not use the context; cancel keeps the null default for this entry point.
         */
        private fun createIntent() = NavigationActionsMyMp.openMyMpClearTop(
            "mypayments",
        )

        // Keeps the singleton after deserialization
        private fun readResolve(): Any = MyMp

        override fun afterSuccess(context: Context) = createIntent()

        override fun afterFailure(context: Context) = createIntent()
    }

    class Conversation(val conversationId: String) : PaymentOnboardingEntryPoint() {

        override fun afterSuccess(context: Context): Intent {
            val intent = Intent(context, SingleConversationActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing SingleConversationActivity on the task
            // and finishes the activities above it, instead of stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("conversationId", conversationId)
            // Both extras are read by key, so their names must match what
            // SingleConversationActivity expects.
            intent.putExtra("startPaymentRequest", true)
            return intent
        }
    }
}
