/*
 * Renders the checkout's full-width pay button, whose label includes the total price when the
 * model has one, plus a preview of both label variants.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.HzButton

@Composable
internal fun PayButton(
    model: CheckoutModel,
    onClick: () -> Unit,
) {
    // With a total price of, say, 12,50 the label reads "Pay · 12,50"; a null totalPrice falls
    // back to plain "Pay".
    val text = model.totalPrice?.let { "Pay · ${it.price}" } ?: "Pay"

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.padding(vertical = 16.dp),
    ) {
        HzButton(
            text = text,
            modifier = Modifier
                .fillMaxWidth(),
            onClick = { onClick() },
        )
    }
}

@Preview(device = "id:pixel")
@Composable
private fun Preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The first preview clears totalPrice to show the fallback label; the second uses
        // previewModel unchanged.
        PayButton(
            model = previewModel.copy(totalPrice = null),
            onClick = {},
        )
        PayButton(
            model = previewModel,
            onClick = {},
        )
    }
}
