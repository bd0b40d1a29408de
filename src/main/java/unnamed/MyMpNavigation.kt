/*
 * Builds the intent for a single action string, carrying the screen name and a show-landing flag
 * as extras. Every builder here ends in openMyMpVert. openPaymentCart fixes the screen and keeps
 * the landing flag at true. The single-top and clear-top variants add launch flags to the result
 * of openMyMp.
 */
package unnamed

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP

import com.evtetec.android.core.navigation.HzActionIntent
import kotlin.jvm.JvmStatic

object MyMpNavigation {

    fun openPaymentCart(): Intent {
        return openMyMpVert("paymentcart")
    }

    @JvmStatic
    fun openMyMp(screen: String?, showLanding: Boolean = true): Intent {
        return openMyMpVert(screen, showLanding)
    }

    @JvmStatic
    fun openMyMpSingleTop(screen: String? = null): Intent {
        // Goes through openMyMp without a showLanding argument, so the landing flag is always true
        // for this variant.
        return openMyMp(screen)
            .addFlags(FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * JvmOverloads gives Java callers versions taking zero, one or two arguments.
     */
    @JvmStatic
    @JvmOverloads
    fun openMyMpClearTop(
        screen: String? = null,
        showLanding: Boolean = true,
    ): Intent {
        return openMyMp(screen, showLanding)
            .addFlags(FLAG_ACTIVITY_CLEAR_TOP)
    }

    @JvmStatic
    fun openMyMpVert(
        screen: String?,
        showLanding: Boolean = true,
    ): Intent = HzActionIntent("horizon.action.mympvertical.open")
        .putExtra("horizon.mympvertical.screen", screen)
        .putExtra("horizon.mympvertical.showlanding", showLanding)
}
