/*
 * Shows a Compose modal for the third large-item delivery step and closes the activity on either
 * action it gets back; OpenFaq first opens a browser at a URL read from a string resource.
 */
package com.evtetec.android.feature.shipping.largeItems

import android.os.Bundle
import androidx.activity.compose.setContent
import com.evtetec.android.core.ui.activity.LocaleAwareActivity
import unnamed.ResourceIds
import unnamed.UrlUtils

class LargeItemsDeliveryStep3Activity : LocaleAwareActivity() {

    sealed class DeliveryStep3Action {
        object Dismiss : DeliveryStep3Action()
        object OpenFaq : DeliveryStep3Action()
    }

    private fun performAction(action: DeliveryStep3Action) {
        when (action) {
            DeliveryStep3Action.OpenFaq -> {
                UrlUtils.openUrlInBrowser(getString(ResourceIds.StringIds.brengerFAQ))
                finish()
            }
            DeliveryStep3Action.Dismiss -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a null extras bundle falls back to true; a bundle that lacks the key makes
        // getBoolean return false.
        val isBuyer: Boolean = intent.extras?.getBoolean("horizon.shipping.explanation.isBuyer")
            ?: true
        setContent {
            Modal3(isBuyer = isBuyer, performAction = ::performAction)
        }
    }
}
