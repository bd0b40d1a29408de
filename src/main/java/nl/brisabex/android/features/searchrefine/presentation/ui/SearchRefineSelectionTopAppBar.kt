/*
 * Draws a Material top app bar whose title slot holds a box with a clickable close icon at the
 * start edge, which calls the back callback, and the title centred over it, while caller actions
 * go to the bar's action slot.
 */
package nl.brisabex.android.features.searchrefine.presentation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import unnamed.R

/**
 * The modifier is applied to the box inside the title slot rather than to the bar, so caller
 * sizing or padding affects only the title area.
 */
@Composable
public fun SearchRefineSelectionTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    onNavigationBackClick: () -> Unit = {},
) {
    TopAppBar(
        title = {
            Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Close icon on the left acts as the back navigation
                Image(
                    painter = painterResource(id = R.drawable.close),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onNavigationBackClick).align(Alignment.CenterStart),
                )
                // Being the later child of the box, the text draws above the icon wherever the two
                // overlap.
                Text(title, Modifier.align(Alignment.Center), color = hzColors.textPrimary)
            }
        },
        actions = actions,
        backgroundColor = hzColors.background,
    )
}
