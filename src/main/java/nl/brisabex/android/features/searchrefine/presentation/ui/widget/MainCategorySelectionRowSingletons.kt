/*
 * Holds one reusable composable lambda that draws a single CategorySelectionRow with fixed sample
 * text and icon. The row sits in a Column on the theme's default background, centred vertically
 * and aligned to the start. Because it is a val in an object, the same lambda instance is returned
 * on every read.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.hzColors

internal object MainCategorySelectionRowSingletons {
    val categorySelectionRowContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(MaterialTheme.hzColors.backgroundDefault),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The text, description and icon are constants, so every use shows the same row.
            CategorySelectionRow(
                text = "Hz Navigation Default Row",
                selectedText = "Optional Description",
                iconId = R.drawable.cat_icon_91
            )
        }
    }
}
