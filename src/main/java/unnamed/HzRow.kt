/*
 * Lays out one tappable Compose row: an optional leading slot, a column with the main text above a
 * secondary description, and an optional trailing slot, all centred vertically.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.hzColors

/** A clickable list row: leading content, a text with its description under it, trailing content. */
@Composable
fun HzRow(
    text: String,
    description: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingContent: @Composable () -> Unit = {},
    trailingContent: @Composable () -> Unit = {},
) {
    // Modifier order matters here: clickable comes before padding, so the touch area also covers
    // the padded space. fillMaxWidth makes the row span its parent whatever its content.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(Dimens.spacingS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leadingContent()
        // weight(1f) gives the text column whatever width the two slots leave, which pushes the
        // trailing content to the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = text, style = ThemeTypographyStyles.typographyBodyRegularStrong, color = hzColors.textPrimary)
            Text(text = description, style = ThemeTypographyStyles.typographyBodyRegular, color = hzColors.textSecondary)
        }
        trailingContent()
    }
}
