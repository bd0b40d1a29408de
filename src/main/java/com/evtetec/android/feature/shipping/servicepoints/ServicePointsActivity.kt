/*
 * Runs a screen where the user picks a shipping service point and hands the choice back to the
 * calling activity. On creation it reads the carrier and package type extras and asks the view
 * model to load matching points. The Compose screen renders the view model's state and sends user
 * actions back through perform. A separate collector turns one-off view model events into
 * finishing with a result or plain closing.
 */
package com.evtetec.android.feature.shipping.servicepoints

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.ui.scaffold.ComposeOuterFrame
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.evtetec.android.core.ui.activity.MpAppCompatActivity as BaseActivity
import unnamed.ResourceIds

class ServicePointsActivity : BaseActivity() {

    private val viewModel by viewModel<ServicePointsViewModel>()

    /**
     * Returns the chosen point's code, company and address under the same key prefix the launch
     * extras use; this is the only path that sets RESULT_OK.
     */
    private fun finishWithResult(servicePointSelected: ServicePointEvent.ServicePointSelected) {
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("horizon.shipping.servicePoint.code", servicePointSelected.servicePointCode)
                .putExtra("horizon.shipping.servicePoint.company", servicePointSelected.servicePointCompany)
                .putExtra("horizon.shipping.servicePoint.address", servicePointSelected.servicePointAddress),
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading runs on every onCreate, so again after recreation; either extra is null when the
        // caller omitted it.
        viewModel.perform(
            ServicePointAction.LoadServicePoints(
                shippingMethodCode = intent.getStringExtra("horizon.shipping.servicePoint.carrierId"),
                packageTypeCode = intent.getStringExtra("horizon.shipping.servicePoint.packageType"),
            ),
        )

        lifecycleScope.launch {
            // Events are collected only while at least STARTED, so a selection cannot finish the
            // activity while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is ServicePointEvent.ServicePointSelected -> finishWithResult(event)
                        ServicePointEvent.ServicePointDismissed -> finish()
                    }
                }
            }
        }

        setContent {
            ComposeOuterFrame(
                title = stringResource(ResourceIds.string.servicePointSelectionTitle),
                isScrollable = false,
                navigationIconType = NavigationIconType.CLOSE,
                onBackPressed = { finish() },
            ) {
                // Each new state recomposes the screen, whose actions go back through perform.
                val state by viewModel.state.collectAsState()
                SelectServicePointScreen(
                    viewState = state,
                    perform = viewModel::perform,
                )
            }
        }
    }
}
