/*
 * Draws one dot of a page indicator as a lazy list item and adds spacing after it unless it is the
 * last dot.
 */
package com.evtetec.android.feature.p2ppayments.buynow.sold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import unnamed.Dimens
import com.evtetec.android.core.designsystem.compose.theme.hzColors

private class DotsIndicatorItem(
    private val selectedIndex: Int,
    private val totalDots: Int,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Only the item whose index equals selectedIndex gets the primary colour, so with
        // selectedIndex 1, dot 1 is primary while dots 0 and 2 use the background colour.
        val color = if (index == selectedIndex) {
            hzColors.buttonPrimaryDefault
        } else {
            hzColors.t1Background04
        }
        Box(
            modifier = Modifier
                .size(Dimens.spacingXxs)
                .clip(CircleShape)
                .background(color),
        )
        // The last dot gets no spacer, so with totalDots 3 only dots 0 and 1 are followed by
        // padding.
        if (index != totalDots - 1) {
            Spacer(modifier = Modifier.padding(horizontal = Dimens.spacingXxxxs))
        }
    }
}
