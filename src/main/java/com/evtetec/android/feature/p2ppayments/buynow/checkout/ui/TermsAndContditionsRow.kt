/*
 * Shows the buyer-protection terms text as a single text block in the checkout screen, in the
 * micro body style, inside a vertically padded box, with a device preview.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.appresources.R
import com.evtetec.android.core.designsystem.compose.HzClickableText

import unnamed.textResource
import unnamed.typographyBodyMicro
import unnamed.y68

@Composable
fun TermsAndConditionsRow(modifier: Modifier = Modifier) {
    // Padding is added after any modifier the caller passes, so the 8dp vertical spacing always
    // sits inside the caller's own size and placement.
    Box(modifier = modifier.padding(vertical = 8.dp)) {
        HzClickableText(
            string = textResource(R.string.BuyerProtection_paymentRequestSetup_TOS_postAndBuyerProtection),
            style = y68.typography.typographyBodyMicro,
        )
    }
}

/**
 * The preview uses the default Modifier, so it shows only the built-in 8dp vertical padding.
 */
@Preview(device = Devices.PIXEL, showBackground = true)
@Composable
private fun Preview() {
    TermsAndConditionsRow()
}
