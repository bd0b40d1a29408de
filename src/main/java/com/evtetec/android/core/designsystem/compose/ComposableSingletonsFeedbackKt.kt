/*
 * Holds one fixed composable lambda that stacks sample feedback components in a column: two
 * FeedbackInline rows (success, error), two FeedbackBadge items (error, warning), one
 * FeedbackInpage block and one FeedbackToast. A Dimens.spacingS spacer separates each neighbouring
 * pair. Only the inline rows get an explicit white background through their modifier. The badges,
 * the in-page block and the toast receive no modifier, so any background they show comes from
 * those components themselves.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.evtetec.android.core.designsystem.compose.theme.Dimens

internal object ComposableSingletonsFeedbackKt {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The white background is set on the caller's modifier, so it wraps the whole inline
            // row.
            FeedbackInline(
                modifier = Modifier.background(Color.White),
                text = "Short success validation",
                type = TypeInline.SUCCESS,
            )

            // requiredSize forces the spacer to spacingS in both width and height whatever the
            // incoming constraints are. In this vertical column the height is what makes the gap.
            Spacer(Modifier.requiredSize(Dimens.spacingS))

            FeedbackInline(
                modifier = Modifier.background(Color.White),
                text = "Short error validation",
                type = TypeInline.ERROR,
            )

            Spacer(Modifier.requiredSize(Dimens.spacingS))

            FeedbackBadge(
                text = "Short error badge",
                type = TypeBadge.ERROR,
            )

            Spacer(Modifier.requiredSize(Dimens.spacingS))

            FeedbackBadge(
                text = "Short warn validation",
                type = TypeBadge.WARNING,
            )

            Spacer(Modifier.requiredSize(Dimens.spacingS))

            // FeedbackInpage takes a short headline as text and a longer subText. The subText
            // mentions a link, but only plain strings are passed here.
            FeedbackInpage(
                text = "Clear title",
                subText = "Success description goes here and a link looks like this",
                type = TypeInpage.SUCCESS,
            )

            Spacer(Modifier.requiredSize(Dimens.spacingS))

            // onClick does nothing, so no state changes when it is invoked. "Clear title" is
            // passed as the text, not as a title.
            FeedbackToast(
                text = "Clear title",
                type = TypeToast.SUCCESS,
                onClick = { /* no-op */ },
            )
        }
    }
}
