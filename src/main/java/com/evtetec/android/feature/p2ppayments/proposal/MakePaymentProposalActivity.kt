/*
 * Hosts the make-proposal fragment in a single-fragment screen and records analytics for it.
 * onCreate sets the title, initializes the analytics helper with the ad, participant and
 * conversation ids from the intent, and logs a start event only on first creation. Back presses
 * and overlay dismissal each log a cancel event.
 */
package com.evtetec.android.feature.p2ppayments.proposal

import android.os.Bundle

import com.evtetec.android.feature.p2ppayments.request.P2PPaymentAnalyticsHelper

import org.koin.android.ext.android.inject

import unnamed.AppResourceIds
import unnamed.FragmentCreator
import unnamed.SingleFragmentActivity
import unnamed.hideSoftKeyboard

class MakePaymentProposalActivity : SingleFragmentActivity() {
    private val fragmentCreator = FragmentCreator { MakePaymentProposalFragment() }

    private val adId : String by lazy {
        // This extra is required: it is read lazily on first use in onCreate, and the !! throws if
        // the intent lacks it.
        intent?.getStringExtra("horizon.p2ppayments.proposal.adId")!!
    }

    private val otherParticipantId : String? by lazy {
        intent?.getStringExtra("horizon.p2ppayments.proposal.otherParticipantId")
    }

    private val conversationId : String? by lazy {
        intent?.getStringExtra("horizon.p2ppayments.proposal.conversationId")
    }

    private val analyticsHelper : P2PPaymentAnalyticsHelper by inject()

    override fun closeSelf() {
        // Dismisses the soft keyboard before handing the close to the superclass.
        hideSoftKeyboard(this, true)
        super.closeSelf()
    }

    override fun finishOverlayActivities() {
        analyticsHelper.trackEvent("P2PPaymentProposalCancel")
        super.finishOverlayActivities()
    }

    override fun onBackPressed() {
        analyticsHelper.trackEvent("P2PPaymentProposalCancel")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(savedInstanceState, fragmentCreator, "MakePaymentProposalFragmentNew")

        supportActionBar?.title = getString(AppResourceIds.StringIds.chatMakeProposal)

        // The helper is given the ids before the start event below is tracked.
        analyticsHelper.initialize(adId, otherParticipantId, conversationId, "Proposal")

        // A non-null bundle means the activity is being recreated, so the start event is not
        // logged a second time.
        if (savedInstanceState == null) {
            analyticsHelper.trackEvent("P2PPaymentProposalStart")
        }
    }
}
