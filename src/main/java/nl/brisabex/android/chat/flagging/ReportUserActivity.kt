/*
 * Shows the report-user flow as an overlay activity, started through an intent that carries a
 * conversation id, and styles its toolbar. Leaving by the back button or by the toolbar navigation
 * icon goes through the same check, which logs a messaging ReportUserCancel event unless a
 * fragment tagged with ReportUserSuccessfulFragment's simple name is present.
 */
package nl.brisabex.android.chat.flagging

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.evtetec.android.tracking.analytics.GAEventCategory

import nl.brisabex.android.R
import nl.brisabex.android.chat.flagging.form.ReportUserSuccessfulFragment
import nl.brisabex.android.databinding.ActivityBlockUserBinding
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class ReportUserActivity : MpFragmentOverlayActivity() {

    companion object {
        const val EXTRA_CONVERSATION_ID = "nl.brisabex.android.chat.flagging.ReportUserActivity.EXTRA_CONVERSATION_ID"

        /**
         * Callers use this to start the activity; the id is stored under EXTRA_CONVERSATION_ID.
         */
        fun withConversationId(context: Context, conversationId: String) =
            Intent(context, ReportUserActivity::class.java)
                .apply { putExtra(EXTRA_CONVERSATION_ID, conversationId) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        checkAndSendUserCancelEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mViewBinding = ActivityBlockUserBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // When no navigation icon is set, tinting is skipped.
        toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.signalActionDefault))
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black))

        toolbar.setNavigationOnClickListener {
            // Checked before closeSelf so the lookup runs against the fragments still shown.
            checkAndSendUserCancelEvent()
            closeSelf()
        }
    }

    // Only a cancel if the success screen was never reached
    private fun checkAndSendUserCancelEvent() {
        if (supportFragmentManager.findFragmentByTag(ReportUserSuccessfulFragment::class.java.simpleName) == null) {
            MpAnalyticsTracker.trackEvent(GAEventCategory.MESSAGING, "ReportUserCancel", null)
        }
    }
}
