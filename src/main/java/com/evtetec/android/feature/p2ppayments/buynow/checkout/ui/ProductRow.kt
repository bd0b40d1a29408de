/*
 * Draws the checkout's product section: a "Product" heading from RowTitle above one row of image,
 * item name and price. Both texts take their styles from y68.typography, and a private preview
 * renders n81.previewModel.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.HzAsyncImage

import unnamed.getTypographyBodyLarge
import unnamed.getTypographyBodyRegularStrong
import unnamed.m81
import unnamed.n81
import unnamed.y68

@Composable
fun ProductRow(model: m81) {
    // Nothing is shown without a name and a price
    val name = model.name ?: return
    // Both returns happen before Column, so a missing value drops the heading too, not just the
    // row.
    val adPriceString = model.adPriceString ?: return
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RowTitle(title = "Product")
        // Only the end is padded, so the image starts flush with the heading's start edge.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(end = 16.dp),
        ) {
            // A fixed 60 by 60 dp size keeps the row the same height whatever imageUrl points to.
            HzAsyncImage(
                model = model.imageUrl,
                contentDescription = "",
                modifier = Modifier.height(60.dp).width(60.dp),
                placeholder = painterResource(R.drawable.ad_removed_placeholder),
            )
            // weight(1f) gives the name only the width left after the image, the 16 dp gaps and
            // the price, so a long name is cut to one line with an ellipsis instead of pushing the
            // price out.
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = getTypographyBodyLarge(y68.typography),
            )
            Text(
                text = adPriceString,
                style = getTypographyBodyRegularStrong(y68.typography),
            )
        }
    }
}

@Preview(device = "id:pixel", showBackground = true)
@Composable
private fun Preview() {
    ProductRow(model = n81.previewModel)
}
