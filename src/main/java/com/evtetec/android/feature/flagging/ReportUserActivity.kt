/*
 * Hosts the report-user screen: it inflates the layout, tints the toolbar's navigation icon and
 * title, and logs a "ReportUserCancel" analytics event when the user leaves early. Both exit
 * paths, the back button and the toolbar's navigation button, run the same check. The event is
 * skipped once the success fragment is present.
 */
package com.evtetec.android.feature.flagging

import android.os.Bundle
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.feature.flagging.form.ReportUserSuccessfulFragment
import unnamed.AppResourceIds
import unnamed.ColorResources
import unnamed.DesignResourceIds
import unnamed.ReportUserBinding
import unnamed.TrackedBaseActivity

/**
 * Activity that contains the UI to report a user.
 */
class ReportUserActivity : TrackedBaseActivity() {

    private fun checkAndSendUserCancelEvent() {
        // The success fragment is found by a tag equal to its class's simple name, so it must be
        // added under that tag; otherwise every exit is logged as a cancel.
        val isSuccessScreenVisible =
            supportFragmentManager.findFragmentByTag(ReportUserSuccessfulFragment::class.java.simpleName) != null
        if (!isSuccessScreenVisible) {
            analyticsTracker.sendEvent(GAEventCategory.MESSAGING, "ReportUserCancel", null)
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, so the fragment lookup sees the fragment manager
        // as that handling left it.
        super.onBackPressed()
        checkAndSendUserCancelEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ReportUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(toolbar) {
            navigationIcon?.setTint(
                ColorResources.getColor(this@ReportUserActivity, DesignResourceIds.Colors.signalActionDefault)
            )
            setTitleTextColor(ColorResources.getColor(this@ReportUserActivity, AppResourceIds.Colors.black))
            setNavigationOnClickListener {
                // The check runs before closeSelf, so it reads the fragments as they are when the
                // button is tapped.
                checkAndSendUserCancelEvent()
                closeSelf()
            }
        }
    }
}
