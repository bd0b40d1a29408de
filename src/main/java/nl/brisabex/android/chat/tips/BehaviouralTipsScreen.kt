/*
 * Lays out the behavioural tips screen in Compose: a close text button at the top right, the
 * shared tips content below it, and an accept button at the bottom, with the tips and the button
 * narrowed by window size. The caller decides what closing and accepting do; this screen only
 * forwards the two clicks.
 */
package nl.brisabex.android.chat.tips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import nl.brisabex.android.R
import com.evtetec.android.feature.chat.tips.BehaviouralTipsScreen as BehaviouralTipsContent
import com.evtetec.android.core.designsystem.compose.util.WindowSize

/**
 * The tips with a close action above them and an accept button below; on wider windows the content
 * takes a narrower share of the width.
 */
@Composable
internal fun BehaviouralTipsScreen(
    windowSize: WindowSize,
    onClose: () -> Unit,
    onAccept: () -> Unit,
) {
    // Share of the width for the tips and the button; for example, an expanded window gives them
    // 0.6 of it.
    val width = when (windowSize) {
        WindowSize.Compact -> 1f
        WindowSize.Medium -> 0.8f
        WindowSize.Expanded -> 0.6f
    }
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.chatBehaviouralTipsClose)) }
        }
        // weight(1f) gives the tips all the height left after the close row and the button, which
        // keeps the button at the bottom.
        BehaviouralTipsContent(modifier = Modifier.fillMaxWidth(width).weight(1f))
        Button(onClick = onAccept, modifier = Modifier.fillMaxWidth(width).padding(Dimens.spacingS)) {
            Text(stringResource(R.string.chatBehaviouralTipsAccept))
        }
    }
}
