package com.evtetec.android.feature.settings.about

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import org.koin.android.ext.android.inject

class AboutActivity : ComponentActivity() {
    /**
     * Resolved lazily from Koin on first access, so the first call to provide() performs the
     * lookup.
     */
    private val appVersionProvider: AppVersionProvider by inject()
    private val animationProvider: AnimationProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once per onCreate, before composition, so recompositions reuse this captured value
        // and only a recreated activity queries the provider again.
        val isBrandAnimationVisible = animationProvider.isBrandAnimationVisible()

        setContent {
            HorizonTheme {
                AboutScreen(isBrandAnimationVisible)
            }
        }
    }

    @Composable
    fun AboutScreen(isBrandAnimationVisible: Boolean, modifier: Modifier = Modifier) {
        val clipboardManager = LocalClipboardManager.current
        // Survives recomposition via remember, so taps accumulate: tap one gives 1, tap three
        // gives 3, tap four gives 4.
        var fcmClickCount by remember { mutableIntStateOf(0) }
        var fcmToken by remember { mutableStateOf("") }

        // On the third click the FCM token is fetched once and copied to the clipboard
        LaunchedEffect(fcmClickCount) {
            // The effect restarts on every count change but acts only when the count is exactly 3;
            // later taps (4, 5, …) never match, so at most one fetch is started.
            if (fcmClickCount == 3 && fcmToken.isNullOrEmpty()) {
                // A null token leaves fcmToken empty, so nothing is copied and the token panel
                // below stays hidden.
                FcmTokens.withFcmToken { t: String? ->
                    if (t != null) {
                        fcmToken = t
                        // Copies the value just assigned, so the clipboard and the on-screen panel
                        // show the same string.
                        clipboardManager.setText(AnnotatedString(fcmToken))
                    }
                }
            }
        }

        Column(modifier = modifier.fillMaxWidth()) {
            // Short taps on this first version line drive the click counter that leads to the
            // token fetch.
            Text(
                text = appVersionProvider.provide(),
                modifier = Modifier
                    .clickable { fcmClickCount++ }
                    .padding(Dimens.spacingXxs),
            )
            Text(
                text = appVersionProvider.provide(),
                modifier = Modifier.pointerInput(Unit) {
                    // Only a long press on this second version line reacts, showing the version in
                    // a Toast via showMessage.
                    detectTapGestures(onLongPress = { showMessage() })
                },
            )
            // Shown only after a non-null token has been stored, since fcmToken starts empty.
            if (fcmToken.isNotEmpty()) {
                Surface {
                    Text(
                        text = fcmToken,
                        modifier = Modifier.padding(Dimens.spacingXxs),
                    )
                }
            }
        }
    }

    @Composable
    fun MPTableRow(title: String, onRowClick: () -> Unit = {}) {
        Column {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onRowClick() }
                    .padding(Dimens.spacingXxs),
            )
        }
    }

    @Composable
    fun NewVipHeaderText(text: String, onClick: () -> Unit = {}) {
        Column {
            Text(
                text = text,
                modifier = Modifier
                    .clickable { onClick() }
                    .padding(Dimens.spacingXxs),
            )
        }
    }

    /**
     * Uses the activity as the Toast context and shows the same string the version lines display.
     */
    fun showMessage() {
        Toast.makeText(this, appVersionProvider.provide(), Toast.LENGTH_SHORT).show()
    }
}
