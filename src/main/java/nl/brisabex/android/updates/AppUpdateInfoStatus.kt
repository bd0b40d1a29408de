/*
 * Pairs Play Core update info with an integer update type.
 */
package nl.brisabex.android.updates

import com.google.android.play.core.appupdate.AppUpdateInfo

data class AppUpdateInfoStatus(val appUpdateInfo: AppUpdateInfo, val appUpdateType: Int)
