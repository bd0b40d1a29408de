package nl.brisabex.android.features.vip.controllers

import androidx.fragment.app.FragmentActivity

import com.evtetec.android.base.settings.HzUserSettings

import nl.brisabex.android.activity.vip.asq.AsqCannedMessagesDialogFragment
import nl.brisabex.android.datamodel.MpAd

/**
 * Starts asking the seller of an ad a question: the canned questions dialog, once the user is logged in.
 */
class StartAsqController(private val hzUserSettings: HzUserSettings) {

    fun startAsq(ad: MpAd, activity: FragmentActivity) {
        if (!hzUserSettings.isUserLoggedIn()) return
        AsqCannedMessagesDialogFragment.getInstance(ad)
            .show(activity.supportFragmentManager, AsqCannedMessagesDialogFragment.TAG)
    }
}
