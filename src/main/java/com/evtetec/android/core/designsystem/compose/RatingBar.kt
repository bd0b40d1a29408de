/*
 * Draws a row of five stars showing a fractional rating, and can let a tap set a new whole-number
 * rating. Each star's icon comes from comparing the rating with that star's position, and each
 * star is tinted with the theme's success color; the preview stacks ratings from 5 down to 0.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.theme.IconSizes
import unnamed.R
import com.evtetec.android.core.designsystem.compose.setDrawableId

@Composable
fun HzRatingBar(
    rating: Float,
    modifier: Modifier = Modifier,
    iconSize: Dp = IconSizes.inlineIconSize,
    clickable: Boolean = false,
    onRatingChange: ((Float) -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only positions 1 to 5 are drawn, so ratings above 5 fill every star and ratings of 0 or
        // below leave every star empty.
        for (i in 1..5) {
            // Star i is filled once the rating reaches i, and half when the rating lies strictly
            // between i-1 and i; for example, 2.5 gives filled, filled, half, empty, empty.
            val icon = when {
                rating >= i -> R.drawable.star_filled_action_bar
                rating < i && rating > i - 1 -> R.drawable.star_half
                else -> R.drawable.star_action_bar
            }

            // Taps show no ripple and are disabled unless clickable is true. A tap reports the
            // star's whole position, so a half rating can't be picked, and it does nothing when
            // onRatingChange is null.
            Icon(
                painter = painterResource(icon),
                contentDescription = "star$i",
                modifier = Modifier
                    .requiredSize(iconSize)
                    .semantics(mergeDescendants = false) {
                        // Stores the chosen drawable id in this star's semantics.
                        setDrawableId(icon)
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = clickable,
                        onClick = {
                            onRatingChange?.invoke(i.toFloat())
                        },
                    ),
                tint = hzColors.signalSuccessDefault,
            )
        }
    }
}

@Preview
@Composable
private fun RatingBarPreview() {
    Column(
        modifier = Modifier.background(hzColors.backgroundDefault),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HzRatingBar(5.0f)
        HzRatingBar(4.5f)
        HzRatingBar(3.0f)
        HzRatingBar(2.5f)
        HzRatingBar(2.0f)
        HzRatingBar(1.5f)
        HzRatingBar(1.0f)
        HzRatingBar(0.5f)
        HzRatingBar(0.0f)
    }
}
