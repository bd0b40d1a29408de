/*
 * Draws a rounded info card where the user can switch the buy-it-now option on or off and open two
 * linked help texts. The composable keeps no state of its own. The switch position is read from
 * the ui model, and every user action is handed to the listener, so the caller must pass back an
 * updated model for the switch to move. Nothing is drawn when the model is null or its isVisible()
 * call returns false.
 */
package com.evtetec.android.feature.syi.buyitnow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystem.compose.HzClickableText
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.feature.syi.R

import unnamed.BuyItNowUiModel
import unnamed.BuyItNowWidgetListener
import unnamed.Dimens
import unnamed.ThemeTypographyStyles
import unnamed.textResource

@Composable
fun BuyItNowWidget(
    uiModel: BuyItNowUiModel?,
    buyItNowWidgetListener: BuyItNowWidgetListener,
    modifier: Modifier = Modifier,
) {
    // The safe call compared with == true treats a null model the same as a false isVisible()
    // result, so a null model draws nothing instead of failing.
    if (uiModel?.isVisible() == true) {
        HorizonTheme {
            // Padding is applied before clip and background, so the spacingS margin stays outside
            // the rounded coloured area; putting it after them would paint the background into the
            // margin. The caller's modifier comes before all of these.
            Column(
                modifier = modifier
                    .padding(Dimens.spacingS)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(color = hzColors.signalInfoDefaultInverse),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // SpaceBetween keeps the title at the start and the switch at the end of the
                // full-width row.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = Dimens.spacingS, end = Dimens.spacingS),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.buyItNow_widgetTitle),
                        style = ThemeTypographyStyles.typographyBodyLargeStrong,
                        color = hzColors.textPrimary,
                    )
                    // A tap passes the requested new value to onBuyItNowToggled. The checked state
                    // stays at uiModel.buyItNowEnabled until a new model arrives.
                    Switch(
                        checked = uiModel.buyItNowEnabled,
                        onCheckedChange = buyItNowWidgetListener::onBuyItNowToggled,
                    )
                }
                // The one-element onClick array holds the only click action for this text, which
                // calls onTermsOfUseClicked.
                HzClickableText(
                    annotatedString = textResource(R.string.buyItNow_widgetSubText1),
                    style = ThemeTypographyStyles.typographyBodyRegular,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = Dimens.spacingS, top = Dimens.spacingXxs, end = Dimens.spacingS, bottom = Dimens.spacingS),
                    color = hzColors.textSecondary,
                    true,
                    onClick = arrayOf({ buyItNowWidgetListener.onTermsOfUseClicked() }),
                )
                // This text is laid out like the one above, but its single click action calls
                // onHowItWorksClicked.
                HzClickableText(
                    annotatedString = textResource(R.string.buyItNow_widgetSubText2),
                    style = ThemeTypographyStyles.typographyBodyRegular,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = Dimens.spacingS, top = Dimens.spacingXxs, end = Dimens.spacingS, bottom = Dimens.spacingS),
                    color = hzColors.textSecondary,
                    true,
                    onClick = arrayOf({ buyItNowWidgetListener.onHowItWorksClicked() }),
                )
            }
        }
    }
}

/**
 * This preview builds the model from two true flags and uses a listener whose callbacks do
 * nothing, so the switch in the preview never changes position.
 */
@Preview(showBackground = true)
@Composable
private fun Test() {
    BuyItNowWidget(
        uiModel = BuyItNowUiModel(
            true,
            true,
        ),
        buyItNowWidgetListener = object : BuyItNowWidgetListener {
            override fun onBuyItNowToggled(enabled: Boolean) {
            }

            override fun onTermsOfUseClicked() {
            }

            override fun onHowItWorksClicked() {
            }
        },
    )
}
