/*
 * Renders a price model as one full-width line, with its title at the start and its price at the
 * end, both in a text style the caller picks. A private preview stacks two rows from the same
 * preview model in two typography styles so they can be compared.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.HorizonTheme
import unnamed.PreviewModels
import unnamed.PriceModel

@Preview(device = Devices.PIXEL, showBackground = true)
@Composable
private fun Preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PriceRow(
            model = PreviewModels.previewModel.totalPrice,
            textStyle = HorizonTheme.typography.bodyRegular,
        )
        PriceRow(
            model = PreviewModels.previewModel.totalPrice,
            textStyle = HorizonTheme.typography.bodyLargeStrong,
        )
    }
}

@Composable
fun PriceRow(
    model: PriceModel?,
    textStyle: TextStyle,
) {
    // Nothing is shown when there is no price
    model?.let {
        // fillMaxWidth together with SpaceBetween pushes the title and the price to opposite
        // edges, and the 4 dp vertical padding spaces out rows stacked in a column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Top alignment keeps the price level with the first line of the title if a long title
            // wraps.
            Text(model.title, style = textStyle)
            Text(model.price, style = textStyle)
        }
    }
}
