/*
 * Builds intents for editing a seller profile and for viewing one, either as its owner or as
 * another user.
 */
package com.evtetec.android.core.navigation.feature.sellerprofile

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsSellerProfile {

    @JvmStatic
    fun openSellerProfileEdit(userId: String): Intent {
        return HzActionIntent("horizon.action.sellerprofileedit.open").putExtra("extra_user_id", userId)
    }

    @JvmStatic
    fun openSellerProfileForSelf(userId: String): Intent {
        return HzActionIntent("horizon.action.sellerprofile.open").putExtra("extra_seller_id", userId).putExtra("extra_edit_button", true)
    }

    fun openSellerProfileForUser(sellerId: String): Intent {
        return HzActionIntent("horizon.action.sellerprofile.open").putExtra("extra_seller_id", sellerId).putExtra("extra_show_seller_name", true)
    }
}
