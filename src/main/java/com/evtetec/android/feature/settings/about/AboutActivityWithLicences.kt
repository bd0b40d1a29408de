/*
 * Shows an About screen in Compose with rows for the app name, publisher, version and an
 * open-source licenses entry, optionally topped by a looping Lottie brand animation. onCreate
 * reads the animation flag from an injected provider, sets the composed content inside
 * ComposeOuterFrame and then records a page view. Tapping the header bumps a counter that copies
 * the current clipboard text into selectable text below the rows. Long-pressing the version shows
 * a short toast, and tapping the licenses row opens a dialog whose WebView renders an HTML asset.
 */
package com.evtetec.android.feature.settings.about

import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.ui.dialog.BrandedAlertDialog
import com.evtetec.android.core.ui.scaffold.ComposeOuterFrame
import com.evtetec.android.feature.settings.R
import org.koin.android.ext.android.inject
import unnamed.AboutScreenAnimationProvider
import unnamed.AppResourceIds
import unnamed.AppVersionProvider
import unnamed.BaseActivity
import unnamed.Dimens
import unnamed.Spacing
import unnamed.ThemeTypographyStyles
import java.io.IOException
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

class AboutActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin on first access; onCreate reads it once, so the animation flag
     * stays fixed for the composed content.
     */
    private val moduleConfig: AboutScreenAnimationProvider by inject()
    private val appVersionProvider: AppVersionProvider by inject()

    /**
     * Builds the scrolling column of rows. clickCounter and contentWebPage use remember rather
     * than rememberSaveable, so they survive recomposition but reset when the activity is
     * recreated.
     */
    @Suppress("LongMethod")
    @Composable
    fun AboutScreen(isBrandAnimationVisible: Boolean, modifier: Modifier = Modifier) {
        val scroll = rememberScrollState()
        var clickCounter by remember { mutableIntStateOf(0) }
        var contentWebPage by remember { mutableStateOf("") }
        val clipboard = LocalClipboardManager.current

        // The effect is keyed on clickCounter, so it restarts on every header tap, and the > 0
        // guard skips the first composition. After the first tap the counter is 1, and the
        // clipboard text (or an empty string if there is none) replaces contentWebPage. Each later
        // tap reads the clipboard again.
        LaunchedEffect(clickCounter) {
            if (clickCounter > 0) {
                contentWebPage = clipboard.getText()?.text.orEmpty()
            }
        }
        Column(
            modifier = modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .verticalScroll(scroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (isBrandAnimationVisible) {
                BrandAnimation()
            }
            // Each tap increments the counter that keys the LaunchedEffect above.
            NewVipHeaderText { clickCounter++ }
            MPTableRow(
                tableKey = { MpTableText(stringResource(R.string.aboutApplication)) },
                tableValue = {
                    MpTableText(
                        stringResource(AppResourceIds.StringIds.appName),
                        textStyle = ThemeTypographyStyles.typographyBodyRegular,
                    )
                },
            )
            AboutDivider()
            MPTableRow(
                tableKey = { MpTableText(stringResource(R.string.aboutPublisher)) },
                tableValue = {
                    MpTableText(
                        stringResource(R.string.tenantCompany),
                        textStyle = ThemeTypographyStyles.typographyBodyRegular,
                    )
                },
            )
            AboutDivider()
            MPTableRow(
                tableKey = { MpTableText(stringResource(R.string.aboutVersion)) },
                tableValue = {
                    MpTableText(
                        appVersionProvider.appVersionName(),
                        modifier = Modifier.pointerInput(Unit) {
                            // Only onLongPress is handled, so a plain tap on the version does
                            // nothing. Keying pointerInput on Unit keeps the same gesture handler
                            // across recompositions.
                            detectTapGestures(onLongPress = { showMessage() })
                        },
                        textStyle = ThemeTypographyStyles.typographyBodyRegular,
                    )
                },
            )
            AboutDivider()
            // Passes an empty value slot so only the label shows. This is the one row that
            // supplies onRowClick; the others keep the default no-op.
            MPTableRow(
                tableKey = {
                    MpTableText(
                        stringResource(R.string.aboutOpenSourceLicenses),
                    )
                },
                tableValue = { },
                onRowClick = {
                    showLicensesDialog()
                },
            )
            AboutDivider()
            // An empty string means nothing has been pasted, so this block stays hidden until a
            // tap finds clipboard text. SelectionContainer lets the user select and copy the shown
            // text.
            if (contentWebPage.isNotEmpty()) {
                SelectionContainer {
                    Text(contentWebPage)
                }
            }
        }
    }

    @Composable
    private fun AboutDivider(modifier: Modifier = Modifier) {
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .height(Dimens.borderStandard),
            color = hzColors.t1Background03,
        )
    }

    @Composable
    private fun BrandAnimation(modifier: Modifier = Modifier) {
        // Loads the composition from the app's assets. Until loading finishes, lottieComposition
        // is null and LottieAnimation draws nothing; after that it repeats indefinitely.
        val spec = LottieCompositionSpec.Asset("brand-animation.zip")
        val lottieComposition by rememberLottieComposition(spec)
        LottieAnimation(
            composition = lottieComposition,
            modifier = modifier
                .height(dimensionResource(AppResourceIds.DimenIds.onBoardingIcon))
                .fillMaxWidth()
                .background(hzColors.t1Background03),
            iterations = LottieConstants.IterateForever,
        )
    }

    @Suppress("LongParameterList")
    @Composable
    private fun MPTableRow(
        tableKey: @Composable () -> Unit,
        tableValue: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        onRowClick: () -> Unit = {},
    ) {
        Row(
            modifier = modifier
                .clickable { onRowClick() }
                .fillMaxWidth()
                .height(Dimens.textFieldHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                tableKey()
            }
            tableValue()
        }
    }

    @Composable
    private fun MpTableText(
        contentText: String,
        modifier: Modifier = Modifier,
        textColor: Color = hzColors.textPrimary,
        textStyle: TextStyle = ThemeTypographyStyles.typographyBodyRegularStrong,
    ) {
        val spacingS = Spacing.spacingS
        Text(
            text = contentText,
            modifier = modifier.padding(
                start = spacingS,
                end = spacingS,
            ),
            color = textColor,
            style = textStyle,
        )
    }

    @Composable
    private fun NewVipHeaderText(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
        Column(
            modifier = modifier
                .background(hzColors.t1Background03),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HzDivider()
            MpTableText(
                contentText = stringResource(R.string.aboutInfo),
                modifier = Modifier
                    .padding(
                        top = Spacing.spacingS,
                        bottom = Spacing.spacingXs,
                    )
                    .clickable(onClick = onClick),
                textColor = hzColors.t1Text02,
                textStyle = ThemeTypographyStyles.typographyBodyLargeStrong,
            )
        }
    }

    /**
     * Reads licenses.html from assets into a string. If an IOException occurs, mTemp stays empty
     * and the dialog shows a blank page. It then shows a cancelable branded dialog holding a
     * WebView.
     */
    private fun showLicensesDialog() {
        var mTemp = ""
        try {
            val inputStream = assets.open("licenses.html")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            mTemp = String(buffer)
        } catch (_: IOException) {
        }
        val builder = BrandedAlertDialog.Builder(this)
        val webView = WebView(this)
        // With a wide viewport, the WebView uses the page's viewport meta tag, or a wide layout
        // width if the page has none.
        webView.settings.useWideViewPort = true
        builder
            .setCancelable(true)
            .setView(webView)
            .setTitle(R.string.aboutOpenSourceLicenses)
        builder.show()
        // The content is loaded after show(). With a null base URL the page is treated as
        // about:blank, so relative references in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, mTemp, "text/html", "utf-8", null)
    }

    /**
     * Not private, because the long-press lambda in AboutScreen calls it; it shows a fixed credits
     * line as a short toast.
     */
    fun showMessage() {
        Toast.makeText(
            this,
            "By: Alex, Jordan, Sam, Robin and many more",
            Toast.LENGTH_SHORT,
        ).show()
    }

    private fun trackPage() {
        // Sends the page view only when the base activity's isRestartedFromConfigChange flag is
        // false.
        if (!isRestartedFromConfigChange) {
            analyticsTracker.sendPageView(
                "/ABOUT",
                AnalyticsPageType.ABOUT,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read into a local before setContent, so the composable captures a plain Boolean instead
        // of reading the provider on each recomposition.
        val shouldShowAnimationInAboutScreen = moduleConfig.shouldShowAnimationInAboutScreen
        setContent {
            ComposeOuterFrame(activity = this) {
                AboutScreen(isBrandAnimationVisible = shouldShowAnimationInAboutScreen)
            }
        }

        // Runs after the content is set, once per onCreate, subject to the restart check in
        // trackPage.
        trackPage()
    }
}
