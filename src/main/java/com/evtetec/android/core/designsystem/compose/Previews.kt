package com.evtetec.android.core.designsystem.compose

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a component in the light and the dark theme.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DayNightPreview

/**
 * Previews a component in the light and the dark theme, with a background.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class MultiThemePreview

/**
 * One of each feedback component, for the feedback previews.
 */
@androidx.compose.runtime.Composable
fun FeedbackComponentsPreview() {
    androidx.compose.foundation.layout.Column {
        FeedbackInline(text = "Text here", type = TypeInline.SUCCESS)
        FeedbackInpage(subText = "Sub text", text = "Heading", type = TypeInpage.INFO)
        FeedbackToast(text = "Toast", type = TypeToast.SUCCESS) {}
        FeedbackBadge(text = "Badge", type = TypeBadge.SUCCESS)
    }
}
