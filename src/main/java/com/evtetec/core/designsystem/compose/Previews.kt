/*
 * Gives the design system's Compose previews their shared setup: two multi-preview annotations
 * that render a component in light and dark mode, enums that pick a button type and size for the
 * samples, and small composables that lay the samples out. ButtonRow reads both enums to choose
 * which button composables to draw.
 */
package com.evtetec.core.designsystem.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.core.designsystem.compose.theme.spacingS
import com.evtetec.android.core.designsystem.compose.HzButton
import com.evtetec.android.core.designsystem.compose.HzButtonRound
import com.evtetec.android.core.designsystem.compose.HzButtonSmall
import com.evtetec.android.core.designsystem.compose.TypeButton

/**
 * Previews a component in the light and the dark theme.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class ThemePreviews

/**
 * Previews a component sheet in the light and the dark theme, on a phone-sized canvas.
 */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, widthDp = 360)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, widthDp = 360)
annotation class AllComponentsPreviews

/**
 * Maps each sample variant to a button type. Tertiary and TextOnly both use TERTIARY, so they
 * differ only in their label, which is the constant's name.
 */
enum class HAButtonVariant(val type: TypeButton) {
    Primary(TypeButton.PRIMARY),
    Secondary(TypeButton.SECONDARY),
    Tertiary(TypeButton.TERTIARY),
    Error(TypeButton.DESTRUCTIVE),
    TextOnly(TypeButton.TERTIARY),
}

/**
 * Only Small changes the drawn button. Medium and Large both fall to the regular HzButton.
 */
enum class HAButtonSize {
    Small,
    Medium,
    Large,
}

/**
 * One row of buttons of the given variant and size, for the component previews.
 */
@Composable
fun ButtonRow(hzButtonVariant: HAButtonVariant, hzButtonSize: HAButtonSize) {
    Row {
        when (hzButtonSize) {
            HAButtonSize.Small -> HzButtonSmall(text = hzButtonVariant.name, type = hzButtonVariant.type) {}
            else -> HzButton(text = hzButtonVariant.name, type = hzButtonVariant.type) {}
        }
        // A square gap of spacingS between the two buttons.
        Spacer(modifier = Modifier.requiredSize(spacingS))
        // The round button is drawn for every size.
        HzButtonRound(text = hzButtonVariant.name, type = hzButtonVariant.type) {}
    }
}

@Composable
fun Spacer24x() {
    Spacer(modifier = Modifier.height(24.dp))
}
