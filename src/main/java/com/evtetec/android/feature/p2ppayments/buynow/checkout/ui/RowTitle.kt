/*
 * Draws a single heading line in the strong large body style from y68.typography, with 16 dp of
 * padding above and below; ProductRow uses it for its "Product" label.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import unnamed.getTypographyBodyLargeStrong
import unnamed.y68

@Composable
fun RowTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(vertical = 16.dp),
        style = getTypographyBodyLargeStrong(y68.typography),
    )
}

@Preview(device = "id:pixel", showSystemUi = true)
@Composable
private fun Preview() {
    RowTitle(title = "Title")
}
