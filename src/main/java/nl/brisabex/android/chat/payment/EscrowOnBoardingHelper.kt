/*
 * Decides whether to show the escrow onboarding explanation, and remembers that it was shown
 * through a boolean in the default shared preferences. shouldShowEscrowExplanationOnBoarding is
 * true only when payments are enabled, the conversation's seller has escrow enabled, and the flag
 * is unset. updatePreferencesForEscrowOnBoarding sets the flag, so later checks return false.
 */
package nl.brisabex.android.chat.payment

import android.content.Context
import androidx.preference.PreferenceManager
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.chat.Conversation

internal class EscrowOnBoardingHelper(
    private val context: Context,
    private val isPaymentEnabled: Boolean
) {

    /**
     * A missing key reads as false, so a fresh install counts as not shown.
     */
    private fun isEscrowOnBoardingShown(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
            context.getString(R.string.keyEscrowOnBoardingShown),
            false
        )
    }

    fun shouldShowEscrowExplanationOnBoarding(conversation: Conversation): Boolean {
        return isPaymentEnabled && conversation.isSellerEscrowEnabled && !isEscrowOnBoardingShown(context)
    }

    fun updatePreferencesForEscrowOnBoarding() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(R.string.keyEscrowOnBoardingShown), true).apply()
    }
}
