package nl.brisabex.android.twofactor

import android.annotation.SuppressLint
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import nl.brisabex.android.fragment.MpFragmentOverlayActivity

/**
 * Lint would otherwise flag this activity as not declared in the manifest.
 */
@SuppressLint("Registered")
open class TwoFactorVerificationBase : MpFragmentOverlayActivity() {
    /**
     * Each key's value equals its name, so renaming a value changes the key on both the sending
     * and the reading side.
     */
    companion object {
        const val EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST = "EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST"
        const val EXTRA_TWO_FACTOR_LOGIN_REQUEST = "EXTRA_TWO_FACTOR_LOGIN_REQUEST"
        const val EXTRA_FROM_2FA_U_LINK = "EXTRA_FROM_2FA_U_LINK"
        const val EXTRA_VERIFIED_PHONE_NUMBER = "EXTRA_VERIFIED_PHONE_NUMBER"
        const val EXTRA_SHOULD_SHOW_SUCCESS_SCREEN = "EXTRA_SHOULD_SHOW_SUCCESS_SCREEN"
        const val EXTRA_SKIP_BUTTON_ENABLED = "EXTRA_SKIP_BUTTON_ENABLED"
        const val EXTRA_GA_EVENTS = "EXTRA_GA_EVENTS"
    }

    /**
     * Returns the resolved colour int for this activity, not the resource id.
     */
    fun getColorRes(
        @ColorRes colorRes: Int,
    ): Int =
        ContextCompat.getColor(this, colorRes)
}
