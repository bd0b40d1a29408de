/*
 * Binds the shipping labels, drawn in a ComposeView, and the buy-it-now label on the ad screen,
 * and hands taps back to the caller's lambdas.
 */
package nl.brisabex.android.features.vip.controllers

import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView

import com.evtetec.android.core.datamodel.vip.VipShippingLabel
import com.evtetec.android.feature.vip.config.ModuleConfig

import nl.brisabex.android.features.vip.shippinginfo.AugmentedLabels

import unnamed.R

/**
 * The shipping labels under the price (tapping them opens the shipping info), and for the seller
 * the buy-it-now label (tapping it explains buy-it-now).
 */
class VipShippingInfoController(
    private val moduleConfig: ModuleConfig,
    private val vipAnalyticsTracker: VipAnalyticsTracker,
) {
    fun setupShippingViews(
        view: View,
        shippingLabel: VipShippingLabel?,
        showBuyItNowLabel: Boolean,
        scrollView: ScrollView,
        onShippingInfoClick: () -> Unit,
        onBuyItNowLabelClick: () -> Unit,
    ) {
        // A null label only hides the ComposeView. Content is set only when a label exists, so any
        // earlier content stays inside the hidden view.
        view.findViewById<ComposeView>(R.id.vipShippingLabels)?.apply {
            visibility = if (shippingLabel == null) View.GONE else View.VISIBLE
            if (shippingLabel != null) {
                setContent { AugmentedLabels(labelInfo = shippingLabel, onClick = onShippingInfoClick) }
            }
        }
        view.findViewById<TextView>(R.id.vipBuyItNowLabel)?.apply {
            visibility = if (showBuyItNowLabel) View.VISIBLE else View.GONE
            // The listener is attached even when the label is hidden.
            setOnClickListener { onBuyItNowLabelClick() }
        }
    }
}
