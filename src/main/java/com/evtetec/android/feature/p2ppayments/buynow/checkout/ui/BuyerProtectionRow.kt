/*
 * Draws a buyer-protection banner as one rounded, tinted row: a branded drawable, a column with a
 * fixed heading and an explanatory line, and the protection price at the far end. It reads only
 * the price and percentage from the model, and both must be non-null before anything is composed.
 * The preview renders it with previewModel.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.BuyerProtectionModel
import unnamed.previewModel
import unnamed.typographyBodyRegularStrong
import unnamed.typographyBodySmall

@Composable
fun BuyerProtectionRow(
    model: BuyerProtectionModel,
) {
    // Nothing is shown unless both the price and the percentage are known
    val bpPrice = model.bpPrice ?: return
    // The percentage is interpolated as given, with a literal percent sign after it, so a value of
    // 5 reads as "5%".
    val bpPercentage = model.bpPercentage ?: return
    Row(
        modifier = Modifier
            .background(hzColors.signalInfoDefaultInverse, MaterialTheme.shapes.medium)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The 8dp padding on each side plus the 28dp size gives the icon a 44dp horizontal
        // footprint.
        Image(
            painter = painterResource(id = R.drawable.safety_branded),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .height(28.dp)
                .width(28.dp),
            colorFilter = ColorFilter.tint(hzColors.signalInfoDefault),
        )
        // With weight 1f, the column takes all the width left after the icon and price, so the
        // price stays pinned to the end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Kopersbescherming inbegrepen",
                color = hzColors.signalInfoDefault,
                style = MaterialTheme.typography.typographyBodyRegularStrong,
            )
            Text(
                text = "Je aankoop beschermd voor ${bpPercentage}% van de aankoopprijs. Lees verder",
                color = hzColors.signalInfoDefault,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.typographyBodySmall,
            )
        }
        // The price string is shown verbatim, so any currency formatting must already be in it.
        Text(
            text = bpPrice,
            color = hzColors.signalInfoDefault,
            style = MaterialTheme.typography.typographyBodyRegularStrong,
        )
    }
}

/**
 * Renders on a Pixel device profile.
 */
@Preview(device = Devices.PIXEL)
@Composable
private fun Preview() {
    BuyerProtectionRow(model = previewModel)
}
