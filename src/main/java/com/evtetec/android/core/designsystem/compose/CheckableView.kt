/*
 * Draws labelled selection rows (grouped checkbox, radio button, switch) on one shared row layout,
 * plus a standalone checkbox that can show an inline error below it. HzCheckableView lays out an
 * optional icon, a text column that takes the spare width, an optional suffix and a control passed
 * in by the caller, and makes the whole surface call onCheck with the opposite of checked. The
 * wrappers only pick which control fills that last slot and connect it to the same callback, so a
 * tap on the row and a tap on the control both reach the caller. No selection state is kept here:
 * callers own checked and must pass the new value back in before anything changes on screen.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystemtokens.R as ColorIds
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.Sizes
import unnamed.ThemeTypographyStyles

@Composable
fun HzCheckableView(
    text: String,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subText: String? = null,
    suffix: String? = null,
    iconId: Int? = null,
    content: @Composable () -> Unit,
) {
    // A tap anywhere on the surface reports the flipped value, so checked = false sends true; the
    // control drawn by content handles its own taps separately.
    Surface(onClick = { onCheck(!checked) }) {
        // The caller's modifier goes on this Row inside the Surface, so size, padding and
        // background set by the caller affect the row, not the clickable surface around it.
        Row(
            modifier = modifier
                .requiredSizeIn(minHeight = Sizes.checkableInputHeight)
                .background(hzColors.backgroundDefault)
                .padding(top = Dimens.spacingXxs, bottom = Dimens.spacingXxs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only a positive id draws the icon; null, zero and negative ids make the row start
            // directly with the text.
            if (iconId != null && iconId > 0) {
                Icon(
                    painter = painterResource(iconId),
                    contentDescription = "icon",
                    modifier = Modifier
                        .padding(end = Dimens.spacingXxs)
                        .requiredSize(Sizes.inlineIconSize),
                    tint = hzColors.textPrimary,
                )
            }
            // weight(1f) gives this column all width left over by the icon, suffix and control,
            // which pushes the suffix and control to the far end of the row.
            Column(
                modifier = Modifier
                    .padding(end = Dimens.spacingXs)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = text,
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyLarge,
                )
                // An empty subText is treated like null, so no blank second line is added.
                if (!subText.isNullOrEmpty()) {
                    Text(
                        text = subText,
                        color = hzColors.textSecondary,
                        style = ThemeTypographyStyles.typographyBodyRegular,
                    )
                }
            }
            // The suffix sits between the text column and the control, and an empty string hides
            // it just as null does.
            if (!suffix.isNullOrEmpty()) {
                Text(
                    text = suffix,
                    modifier = Modifier.padding(start = Dimens.spacingXxxs, end = Dimens.spacingS),
                    color = hzColors.textSecondary,
                    style = ThemeTypographyStyles.typographyBodyLarge,
                )
            }
            // The control is emitted last, so it always ends up as the rightmost item in the row.
            content()
        }
    }
}

@Composable
fun HzCheckboxGrouped(
    text: String,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subText: String? = null,
    suffix: String? = null,
    iconId: Int? = null,
) {
    // The Checkbox gets the same onCheck as the row, so a tap on either one delivers the toggled
    // value to the caller.
    HzCheckableView(
        text = text,
        checked = checked,
        onCheck = onCheck,
        modifier = modifier,
        subText = subText,
        suffix = suffix,
        iconId = iconId,
        content = { Checkbox(checked = checked, onCheckedChange = onCheck) },
    )
}

@Composable
fun HzCheckboxSingle(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    errorText: String? = null,
) {
    // Unlike HzCheckableView, the caller's modifier here goes on the outer Column that also holds
    // the error text.
    Column(
        modifier = modifier.padding(top = Dimens.spacingXxxs, bottom = Dimens.spacingXxxs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the checkbox and its label are inside the clickable Surface; the error message
        // below does not toggle anything.
        Surface(onClick = { onCheckedChange(!checked) }) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = checked, onCheckedChange = onCheckedChange)
                Spacer(Modifier.size(Dimens.spacingXxs))
                Text(
                    text = text,
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyLarge,
                )
            }
        }
        // The error line is added only for non-empty text, and it is always shown with the ERROR
        // style.
        if (!errorText.isNullOrEmpty()) {
            FeedbackInline(
                errorText,
                modifier = Modifier.padding(top = Dimens.spacingXxs),
                type = TypeInline.ERROR,
            )
        }
    }
}

@Composable
fun HzRadioButton(
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subText: String? = null,
    suffix: String? = null,
    iconId: Int? = null,
) {
    // The Boolean from the row click is dropped, so every tap calls onClick, even when the button
    // is already selected; whether a selected button can be cleared is up to the caller.
    HzCheckableView(
        text = text,
        checked = checked,
        onCheck = { onClick() },
        modifier = modifier,
        subText = subText,
        suffix = suffix,
        iconId = iconId,
        content = { RadioButton(selected = checked, onClick = onClick) },
    )
}

@Composable
fun HzSwitch(
    text: String,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subText: String? = null,
    iconId: Int? = null,
) {
    // suffix is fixed to null because HzSwitch takes no suffix parameter.
    HzCheckableView(
        text = text,
        checked = checked,
        onCheck = onCheck,
        modifier = modifier,
        subText = subText,
        suffix = null,
        iconId = iconId,
        content = { Switch(checked = checked, onCheckedChange = onCheck) },
    )
}

@Preview
@Composable
private fun Previews() {
    // These remembered flags let the preview controls respond to taps, because the components keep
    // no state of their own.
    var checkOne by remember { mutableStateOf(true) }
    var switchOne by remember { mutableStateOf(true) }
    var radioOne by remember { mutableStateOf(true) }
    HorizonTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HzCheckboxGrouped(
                text = "Checkable",
                checked = checkOne,
                onCheck = { checkOne = it },
                subText = "Complementary Description",
                iconId = ColorIds.drawable.cat_icon_1085,
            )
            HzDividerWithMargin()
            HzSwitch(
                text = "Checkable",
                checked = switchOne,
                onCheck = { switchOne = it },
                subText = "Complementary Description",
                iconId = ColorIds.drawable.cat_icon_1776,
            )
            HzDividerWithMargin()
            HzRadioButton(
                text = "Checkable",
                checked = radioOne,
                onClick = { radioOne = !radioOne },
                suffix = "1.234",
                iconId = ColorIds.drawable.cat_icon_1098,
            )
            HzDividerWithMargin()
            // checked is fixed to true and the callback is empty, so this sample never changes and
            // always shows its error line.
            HzCheckboxSingle(
                "Checkbox",
                checked = true,
                onCheckedChange = {
                },
                modifier = Modifier.background(hzColors.backgroundDefault),
                errorText = "you made a Boo Boo!",
            )
        }
    }
}
