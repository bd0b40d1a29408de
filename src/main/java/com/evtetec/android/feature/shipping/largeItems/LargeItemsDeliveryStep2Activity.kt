/*
 * Hosts the Compose Screen for the second large-item delivery step and turns its callbacks into an
 * activity result. Done returns 1001, while Back and OpenFaq both return 1002. Every action
 * finishes the activity.
 */
package com.evtetec.android.feature.shipping.largeItems

import android.os.Bundle
import androidx.activity.compose.setContent

import com.evtetec.android.core.ui.activity.LocaleAwareActivity

import unnamed.ResourceIds
import unnamed.openUrlInBrowser

class LargeItemsDeliveryStep2Activity : LocaleAwareActivity() {
    sealed class Action {
        object Done : Action()
        object Back : Action()
        object OpenFaq : Action()
    }

    fun performAction(action: Action) {
        when (action) {
            Action.Done -> setResult(1001)
            Action.Back -> setResult(1002)
            // The FAQ link opens in the browser first. This activity then still closes with the
            // same result code as Back.
            Action.OpenFaq -> {
                openUrlInBrowser(getString(ResourceIds.StringIds.brengerFAQ))
                setResult(1002)
            }
        }
        finish()
    }

    override fun onBackPressed() {
        performAction(Action.Back)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Screen(
                performAction = { performAction(it) },
            )
        }
    }
}
