/*
 * Builds an About screen in Compose with a looping brand animation, a header text and a table of
 * application, publisher and version rows, plus a row that opens the open-source licenses.
 * onCreate hosts AboutScreen in a ComposeView and then records a page view. AboutScreen composes
 * the other composables from top to bottom, and every table row is an MPTableRow with MpTableText
 * cells followed by an AboutDivider. Two gestures lead out of Compose: a long press on the version
 * value shows a short credits toast, and a tap on the licenses label loads an HTML asset into a
 * WebView inside a dialog.
 */
package com.evtetec.android.settings.about

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evtetec.android.core.ui.activity.MpFragmentActivity
import com.evtetec.android.core.ui.dialog.MpAlertDialog
import com.evtetec.android.core.utils.AppInfoProvider
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.core.designsystem.compose.HzDivider
import com.evtetec.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.core.designsystem.compose.theme.borderStandard
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.spacingS
import com.evtetec.core.designsystem.compose.theme.spacingXs
import com.evtetec.core.designsystem.compose.theme.typographyBodyLargeStrong
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegular
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegularStrong
import java.io.IOException
import nl.brisabex.android.R
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class AboutComposeActivity : MpFragmentActivity() {
    private fun showLicensesDialog() {
        // The asset is read in one call into a buffer sized by available(), and String(bytes)
        // decodes it with the platform default charset. Any IOException yields an empty string, so
        // the dialog still opens, just with an empty page.
        val html = try {
            val input = assets.open("licenses.html")
            val bytes = ByteArray(input.available())
            input.read(bytes)
            input.close()
            String(bytes)
        } catch (e: IOException) {
            ""
        }

        val builder: AlertDialog.Builder = MpAlertDialog.Builder(this)
        val webView = WebView(this).also {
            // Wide viewport mode lets the WebView use a viewport width declared by the licenses
            // page instead of fitting the page to the view's own width.
            val settings: WebSettings = it.getSettings()
            settings.useWideViewPort = true
        }

        // Cancelable means a back press or a tap outside the dialog dismisses it; the WebView is
        // the dialog's whole body under the licenses title.
        builder.setCancelable(true).setView(webView)
            .setTitle(R.string.aboutOpenSourceLicenses)
        builder.show()
        // The HTML is loaded after show(); with a null base URL, relative references inside the
        // page have no base to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    private fun showMessage() {
        // The credits are a fixed literal rather than a string resource, so they are not
        // translated with the other texts.
        Toast.makeText(
            this,
            "By: Alex, Bo, Chris, Dana and many more",
            Toast.LENGTH_SHORT,
        ).show()
    }

    private fun trackPage() {
        // Returns early when isRestartedFromConfigChange is true, so a page view is recorded only
        // when that flag is false.
        if (isRestartedFromConfigChange) return
        MpAnalyticsTracker.trackPageView("/ABOUT", AnalyticsPageType.ABOUT)
    }

    @Composable
    fun AboutDivider() {
        // A full-width line, borderStandard tall with no padding, placed after each table row.
        Divider(
            modifier = Modifier
                .padding(0.dp)
                .fillMaxWidth()
                .height(borderStandard),
            color = MaterialTheme.hzColors.t1Background03,
        )
    }

    @Composable
    fun AboutScreen() {
        // The state is remembered across recompositions, so the scroll position survives
        // recomposition; verticalScroll lets the column scroll once its content is taller than the
        // screen.
        val scrollState = rememberScrollState()
        HorizonTheme {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Call order sets the on-screen order: animation, header, then the rows.
                BrandAnimation()
                NewVipHeaderText()
                // Keys use MpTableText's default strong style, while values pass the regular
                // style, which gives bold labels next to plain values.
                MPTableRow(
                    tableKey = {
                        MpTableText(
                            contentText = stringResource(R.string.aboutApplication),
                        )
                    },
                    tableValue = {
                        MpTableText(
                            contentText = stringResource(R.string.appName),
                            textStyle = MaterialTheme.typography.typographyBodyRegular,
                        )
                    },
                )
                AboutDivider()
                MPTableRow(
                    tableKey = {
                        MpTableText(
                            contentText = stringResource(R.string.aboutPublisher),
                        )
                    },
                    tableValue = {
                        MpTableText(
                            contentText = stringResource(R.string.tenantCompany),
                            textStyle = MaterialTheme.typography.typographyBodyRegular,
                        )
                    },
                )
                AboutDivider()
                MPTableRow(
                    tableKey = {
                        MpTableText(
                            contentText = stringResource(R.string.aboutVersion),
                        )
                    },
                    tableValue = {
                        MpTableText(
                            contentText = AppInfoProvider.pureAppVersionString,
                            textStyle = MaterialTheme.typography.typographyBodyRegular,
                            // Long-pressing the version shows the credits
                            modifier = Modifier.pointerInput(Unit) {
                                // Keying pointerInput on Unit keeps one gesture detector across
                                // recompositions; only onLongPress is handled, so an ordinary tap
                                // on the version does nothing.
                                detectTapGestures(onLongPress = { showMessage() })
                            },
                        )
                    },
                )
                AboutDivider()
                // The click handler sits on the label text, not the row. Only the text's bounds
                // respond, including its start and end padding, because MpTableText adds that
                // padding after the caller's modifier. The empty value slot is not clickable.
                MPTableRow(
                    tableKey = {
                        MpTableText(
                            modifier = Modifier.clickable { showLicensesDialog() },
                            contentText = stringResource(R.string.aboutOpenSourceLicenses),
                        )
                    },
                    tableValue = {},
                )
                AboutDivider()
            }
        }
    }

    @Composable
    fun BrandAnimation() {
        // The zip asset is loaded asynchronously, and the composition value is null until it is
        // ready. The fixed height below keeps the layout from jumping while it loads.
        val brandLottieComposition = rememberLottieComposition(
            LottieCompositionSpec.Asset("brand-animation.zip"),
        )
        // IterateForever loops the animation for as long as it is on screen; the onBoardingIcon
        // dimension sets its height.
        LottieAnimation(
            composition = brandLottieComposition.value,
            iterations = LottieConstants.IterateForever,
            modifier = Modifier
                .height(dimensionResource(R.dimen.onBoardingIcon))
                .fillMaxWidth()
                .background(MaterialTheme.hzColors.t1Background03),
        )
    }

    /**
     * Each row has a fixed heightTableRow height with content centred vertically. The value is
     * measured at its natural width, and the key's weight(1f) Box takes the rest, which pushes the
     * value to the right edge; with an empty tableValue, as in the licenses row, the key fills the
     * whole width.
     */
    @Composable
    fun MPTableRow(
        tableKey: @Composable () -> Unit,
        tableValue: @Composable () -> Unit,
    ) {
        Row(
            modifier = Modifier
                .background(Color.White)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.heightTableRow)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Box(
                    modifier = Modifier.weight(1f),
                    content = {
                        tableKey()
                    },
                )
                tableValue()
            },
        )
    }

    /**
     * The caller's modifier comes first in the chain and the start and end spacingS padding is
     * added inside it. For example, the header passes a top of 18dp and a bottom of spacingXs, so
     * its text ends up padded on all four sides.
     */
    @Composable
    fun MpTableText(
        modifier: Modifier = Modifier,
        contentText: String,
        textColor: Color = MaterialTheme.hzColors.textPrimary,
        textStyle: TextStyle = MaterialTheme.typography.typographyBodyRegularStrong,
    ) {
        Text(
            text = contentText,
            modifier = modifier
                .padding(
                    start = spacingS,
                    end = spacingS,
                ),
            color = textColor,
            style = textStyle,
        )
    }

    /**
     * The header uses the same t1Background03 background as the animation, so the two read as one
     * block above the white table. It opens with an HzDivider, then shows the aboutInfo text in
     * the larger strong style and the t1Text02 colour.
     */
    @Composable
    fun NewVipHeaderText() {
        Column(
            modifier = Modifier.background(MaterialTheme.hzColors.t1Background03),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HzDivider(modifier = Modifier.padding(0.dp))
            val text = stringResource(R.string.aboutInfo)
            MpTableText(
                modifier = Modifier.padding(top = 18.dp, bottom = spacingXs),
                contentText = text,
                textColor = MaterialTheme.hzColors.t1Text02,
                textStyle = MaterialTheme.typography.typographyBodyLargeStrong,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole UI is one ComposeView set as the content view, with AboutScreen as the root
        // composable.
        setContentView(
            ComposeView(baseContext).apply {
                setContent {
                    AboutScreen()
                }
            },
        )
        // Tracking runs after the content is set; trackPage itself decides whether a view is
        // recorded.
        trackPage()
    }
}
