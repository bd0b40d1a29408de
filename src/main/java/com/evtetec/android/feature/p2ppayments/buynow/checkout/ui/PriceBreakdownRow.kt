/*
 * Draws the checkout's price summary: a titled list of breakdown rows, then a divider and the
 * total row in a larger strong style.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
internal fun PriceBreakdownRow(model: CheckoutModel) {
    // Both checks must pass or the composable emits nothing; they also let the list and total be
    // used as non-null below.
    if (model.totalPrice == null) return
    if (model.priceBreakDownList == null) return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RowTitle("Overzicht")
        model.priceBreakDownList.forEach {
            PriceRow(
                model = it,
                textStyle = MaterialTheme.typography.typographyBodyRegular,
            )
        }
        // Equal 16dp gaps frame the divider between the breakdown and the total.
        Spacer(modifier = Modifier.height(16.dp))
        Divider()
        Spacer(modifier = Modifier.height(16.dp))
        PriceRow(
            model = model.totalPrice,
            textStyle = MaterialTheme.typography.typographyBodyLargeStrong,
        )
    }
}

@Preview(device = "id:pixel", showBackground = true)
@Composable
private fun Preview() {
    // Shows the summary only if previewModel sets both fields.
    PriceBreakdownRow(previewModel)
}
