/*
 * Builds the intents that open the profile screen with an action tag; the Ndfc variant reuses that
 * intent and adds a scrollToNdfc flag set to true.
 */
package com.evtetec.android.core.navigation.feature.myprofile

import android.content.Intent
import com.evtetec.android.core.navigation.HzActionIntent

public object NavigationActionsMyProfile {

    public fun openMyProfile(actionTag: String): Intent = HzActionIntent("horizon.action.myprofile.open")
        .putExtra("actionTag", actionTag)

    public fun openMyProfileForNdfc(actionTag: String): Intent = openMyProfile(actionTag)
        .putExtra("scrollToNdfc", true)
}
