package com.evtetec.android.core.navigation.feature.mymp

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

/**
 * Every entry point builds its intent through openMyMpVert, so all share one action and one pair
 * of extras.
 */
public object NavigationActionsMyMp {

    /**
     * Navigate to the MyMp page
     */
    @JvmStatic
    public fun openMyMp(subPageKey: String?, showLanding: Boolean = true): Intent =
        openMyMpVert(subPageKey, showLanding)

    /**
     * Navigate to the MyMp page. Clears the activities on top of it
     */
    @JvmStatic
    @JvmOverloads
    public fun openMyMpClearTop(subPageKey: String? = null, showLanding: Boolean = true): Intent =
        openMyMp(subPageKey, showLanding).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    /**
     * Navigate to the MyMp page. Re-use activity instance
     */
    @JvmStatic
    public fun openMyMpSingleTop(subPageKey: String? = null): Intent {
        // With SINGLE_TOP plus CLEAR_TOP, an existing MyMp instance is brought forward and gets
        // the intent in onNewIntent instead of being recreated.
        return openMyMp(subPageKey).addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
                .or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    /**
     * Navigate to the MyMp page.
     *
     * @param subPageKey A String containing the screen to be opened
     */
    @JvmStatic
    public fun openMyMpVert(subPageKey: String?, showLanding: Boolean = true): Intent =
        HzActionIntent("horizon.action.mympvertical.open").apply {
            putExtra("horizon.mympvertical.screen", subPageKey)
            putExtra("horizon.mympvertical.showlanding", showLanding)
        }

    /**
     * Navigate to the MyMp page, opening the specific paymentcart screen
     */
    public fun openPaymentCart(): Intent = openMyMpVert("paymentcart")
}
