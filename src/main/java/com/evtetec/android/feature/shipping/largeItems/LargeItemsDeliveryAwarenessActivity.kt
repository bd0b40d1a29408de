/*
 * Shows large-item delivery information and reports the user's choice to the launching activity
 * through a result code. Clicks from Content and the back button all go through performAction. On
 * accept, it opens a browser page chosen by the category extra; for both choices it tracks the
 * action, sets RESULT_CODE_ACCEPT or RESULT_CODE_DISMISS and finishes. The open event is tracked
 * only on first creation, not when the activity is recreated with saved state.
 */
package com.evtetec.android.feature.shipping.largeItems

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.inject
import unnamed.kb7
import unnamed.onb
import unnamed.openUrlInBrowser
import unnamed.setContent

class LargeItemsDeliveryAwarenessActivity : com.evtetec.android.core.ui.activity.a() {
    sealed class Action {
        object Accept : Action()
        object Close : Action()
    }

    private val analyticsHelper: kb7 by inject()

    fun performAction(action: Action) {
        when (action) {
            Action.Accept -> {
                // category id decides which Brenger page is opened
                val urlInfo = when (intent.getIntExtra("horizon.shipping.largeItems.category", 0)) {
                    // Any other id, including the default 0 when the category extra is absent,
                    // falls back to brengerPage.
                    1847 -> onb.d.brengerPageGarden
                    537 -> onb.d.brengerPageWhitegoods
                    504 -> onb.d.brengerPageHouse
                    else -> onb.d.brengerPage
                }

                openUrlInBrowser(getString(urlInfo))

                // analytics
                analyticsHelper.trackAcceptButton()

                setResult(RESULT_CODE_ACCEPT)
            }
            Action.Close -> {
                // analytics
                analyticsHelper.trackClose()

                setResult(RESULT_CODE_DISMISS)
            }
        }
        // Runs after both branches, so every action closes the screen once its result is set.
        finish()
    }

    override fun onBackPressed() {
        // Back is handled as Close, so it is tracked and returns RESULT_CODE_DISMISS.
        performAction(Action.Close)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // analytics
            val flow = intent.getStringExtra("horizon.shipping.largeItems.flow") ?: ""
            analyticsHelper.trackOpen(flow)
        }

        setContent {
            Content(
                onActionClick = { performAction(it) },
            )
        }
    }

    companion object {
        const val RESULT_CODE_ACCEPT = 1001
        const val RESULT_CODE_DISMISS = 1002

        /**
         * The intent carries no extras, so callers must add the category and flow keys themselves,
         * or the defaults 0 and empty string apply.
         */
        fun getLaunchIntent(context: Context): Intent {
            return Intent(context, LargeItemsDeliveryAwarenessActivity::class.java)
        }
    }
}
