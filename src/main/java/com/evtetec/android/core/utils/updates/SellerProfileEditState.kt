/*
 * Update states the delegates react to: ignore, prompt to install, or start the flexible flow.
 */
package com.evtetec.android.core.utils.updates

import com.google.android.play.core.appupdate.AppUpdateInfo

sealed interface SellerProfileEditState {
    object Later : SellerProfileEditState
    object InstallPrompt : SellerProfileEditState
    data class StartFlow(val info: AppUpdateInfo) : SellerProfileEditState
}
