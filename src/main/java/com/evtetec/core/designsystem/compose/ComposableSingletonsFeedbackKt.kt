/*
 * Shows the feedback components one after another in a single Column: two inline messages, two
 * badges, an in-page message and a toast, with a spacingS gap between each. All text is fixed, so
 * the lambda needs no arguments and draws the same sample every time.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.evtetec.core.designsystem.compose.theme.spacingS

object ComposableSingletonsFeedbackKt {
    internal val lambda1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the inline messages get a white background through their modifier; the badges,
            // the in-page message and the toast are passed no modifier here.
            FeedbackInline(
                text = "Short success validation",
                modifier = Modifier
                    .background(Color.White),
                type = TypeInline.SUCCESS,
            )
            // requiredSize sets both width and height, but inside a Column only the height shows
            // as vertical space between the items.
            Spacer(modifier = Modifier.requiredSize(spacingS))
            FeedbackInline(
                text = "Short error validation",
                modifier = Modifier
                    .background(Color.White),
                type = TypeInline.ERROR,
            )
            Spacer(modifier = Modifier.requiredSize(spacingS))
            FeedbackBadge(text = "Short error validation", type = TypeBadge.ERROR)
            Spacer(modifier = Modifier.requiredSize(spacingS))
            FeedbackBadge(text = "Short error validation", type = TypeBadge.WARNING)
            Spacer(modifier = Modifier.requiredSize(spacingS))
            FeedbackInpage(
                text = "Clear title",
                subText = "Success description goes here and a link looks like this",
                type = TypeInpage.SUCCESS,
            )
            Spacer(modifier = Modifier.requiredSize(spacingS))
            // The trailing lambda is empty, so any callback the toast fires does nothing in this
            // sample.
            FeedbackToast(text = "Clear title", type = TypeToast.SUCCESS) {}
        }
    }
}
