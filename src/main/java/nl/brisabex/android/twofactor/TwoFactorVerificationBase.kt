/*
 * Open activity base for the two-factor screens. It builds on MpFragmentOverlayActivity and
 * supplies shared intent-extra keys plus a helper that resolves colors. The Registered lint
 * warning is suppressed because this base activity does not need its own manifest entry.
 */
package nl.brisabex.android.twofactor

import android.annotation.SuppressLint
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.evtetec.android.core.navigation.feature.twofactorauthentication.NavigationActionsTwoFactorAuthentication
import nl.brisabex.android.fragment.MpFragmentOverlayActivity

@SuppressLint("Registered")
open class TwoFactorVerificationBase : MpFragmentOverlayActivity() {
    /**
     * The keys the app's two-factor actions carry are those of NavigationActionsTwoFactorAuthentication;
     * the others' values equal their names.
     */
    companion object {
        const val EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST = NavigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_CONFIRMATION_REQUEST
        const val EXTRA_TWO_FACTOR_LOGIN_REQUEST = NavigationActionsTwoFactorAuthentication.EXTRA_TWO_FACTOR_LOGIN_REQUEST
        const val EXTRA_FROM_2FA_U_LINK = NavigationActionsTwoFactorAuthentication.EXTRA_FROM_2FA_U_LINK
        const val EXTRA_VERIFIED_PHONE_NUMBER = NavigationActionsTwoFactorAuthentication.EXTRA_VERIFIED_PHONE_NUMBER
        const val EXTRA_SHOULD_SHOW_SUCCESS_SCREEN = NavigationActionsTwoFactorAuthentication.EXTRA_SHOULD_SHOW_SUCCESS_SCREEN
        const val EXTRA_SKIP_BUTTON_ENABLED = "EXTRA_SKIP_BUTTON_ENABLED"
        const val EXTRA_GA_EVENTS = "EXTRA_GA_EVENTS"
    }

    /**
     * Returns the resolved color int, not a resource id. The color is resolved against this
     * activity's context and theme.
     */
    fun getColorRes(
        @ColorRes colorRes: Int,
    ): Int =
        ContextCompat.getColor(this, colorRes)
}
