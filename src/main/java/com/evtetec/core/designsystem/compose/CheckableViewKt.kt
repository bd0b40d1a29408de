/*
 * Builds labelled checkable rows (checkbox, switch and radio button) for the design system.
 * HzCheckableView lays out an optional icon, a label with an optional second line, an optional
 * suffix and a trailing control slot, all inside a clickable Surface. HzCheckboxGrouped,
 * HzRadioButton and HzSwitch each put their own control into that slot and give it the same
 * callback as the row, so a tap on the row and a tap on the control both report through one
 * function. None of these hold checked state: the caller must write the new value back into
 * `checked`, as Previews does with remembered state. HzCheckboxSingle uses its own simpler layout
 * with an optional error message below.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.CheckableInputHeight
import com.evtetec.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.core.designsystem.compose.theme.SpacingS
import com.evtetec.core.designsystem.compose.theme.SpacingXs
import com.evtetec.core.designsystem.compose.theme.SpacingXxs
import com.evtetec.core.designsystem.compose.theme.SpacingXxxs
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.typographyBodyLarge
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegular

/**
 * Reusable checkable componentry - includes basic checkbox, switch and radio components
 */
@Composable
fun HzCheckableView(
    text: String,
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
    subText: String? = null,
    suffix: String? = null,
    iconId: Int? = null,
    content: @Composable (() -> Unit)
) {
    // Clicking anywhere on the surface reports the opposite of the current `checked` parameter, so
    // if the caller ignores the callback, repeated clicks keep sending the same value.
    Surface(
        onClick = {
            onCheck(!checked)
        }
    ) {
        // The caller's modifier is applied to this Row, not to the Surface around it. The minimum
        // height keeps the row at least CheckableInputHeight tall even when only one line of text
        // is shown.
        Row(
            modifier = modifier
                .requiredSizeIn(minHeight = CheckableInputHeight)
                .background(MaterialTheme.hzColors.backgroundDefault)
                .padding(top = SpacingXxs, bottom = SpacingXxs),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // Null ids and ids of zero or below are both skipped. For example, iconId = 0 draws no
            // icon and the label starts at the row's left edge.
            if (iconId != null && iconId > 0) {
                Icon(
                    painterResource(id = iconId),
                    contentDescription = "icon",
                    modifier = Modifier
                        .padding(end = SpacingXxs)
                        .requiredSize(dimensionResource(id = R.dimen.inlineIconSize)),
                    tint = MaterialTheme.hzColors.textPrimary
                )
            }
            // weight(1f) gives the text column all width left over after the icon, suffix and
            // control, which pushes the suffix and control to the end of the row.
            Column(
                modifier = Modifier
                    .padding(end = SpacingXs)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    color = MaterialTheme.hzColors.textPrimary,
                    style = MaterialTheme.typography.typographyBodyLarge,
                )
                // The !! below cannot fail because this branch runs only when subText is neither
                // null nor empty. An empty string is treated like null and adds no second line.
                if (subText.isNullOrEmpty().not()) {
                    Text(
                        text = subText!!,
                        color = MaterialTheme.hzColors.textSecondary,
                        style = MaterialTheme.typography.typographyBodyRegular
                    )
                }
            }
            // The same null-or-empty rule applies to suffix, which is drawn in secondary colour
            // between the text column and the control.
            if (suffix.isNullOrEmpty().not()) {
                Text(
                    text = suffix!!,
                    modifier = Modifier.padding(start = SpacingXxxs, end = SpacingS),
                    color = MaterialTheme.hzColors.textSecondary,
                    style = MaterialTheme.typography.typographyBodyLarge
                )
            }

            // The control slot is drawn last, so it sits at the trailing end of the row.
            content.invoke()
        }
    }
}

/**
 * Custom Checkbox with clean left boundary for lined up grouping
 * whole row is reactive to check
 */
@Composable
fun HzCheckboxGrouped(
    text: String,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subText: String? = null,
    suffix: String? = null,
    iconId: Int? = null
) {
    // The Checkbox receives the same onCheck as the row. A tap on the box reports its toggled
    // value, and a tap elsewhere reports !checked, so both paths deliver the same Boolean.
    HzCheckableView(
        modifier = modifier,
        text = text,
        checked = checked,
        onCheck = onCheck,
        subText = subText,
        suffix = suffix,
        iconId = iconId,
        content = {
            Checkbox(checked = checked, onCheckedChange = onCheck)
        }
    )
}

/**
 * Wrapper Checkbox including label, for full frame reactivity
 */
@Composable
fun HzCheckboxSingle(
    text: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    errorText: String? = null
) {
    // The caller's modifier and the vertical padding apply to the outer column, so they wrap both
    // the clickable row and the error line.
    Column(
        modifier = modifier.padding(top = SpacingXxxs, bottom = SpacingXxxs),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the checkbox and its label sit inside the clickable Surface. The error text below
        // is outside it and does not respond to taps.
        Surface(
            onClick = { onCheckedChange(!checked) }
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = checked, onCheckedChange = onCheckedChange)
                Spacer(modifier = Modifier.size(SpacingXxs))
                Text(
                    text = text,
                    color = MaterialTheme.hzColors.textPrimary,
                    style = MaterialTheme.typography.typographyBodyLarge
                )
            }
        }
        // The error is shown only for non-empty text; null or "" hides it.
        if (errorText.isNullOrEmpty().not()) {
            FeedbackInline(
                text = errorText!!,
                type = TypeInline.ERROR,
                modifier = Modifier.padding(top = SpacingXxs)
            )
        }
    }
}

/**
 * Custom RadioButton with clean left boundary for lined up grouping
 * whole row is reactive to click
 */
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
    // The row's click discards the Boolean and just calls onClick, so a radio row never passes a
    // new value. The caller decides what selecting means; Previews, for example, flips its flag.
    HzCheckableView(
        modifier = modifier,
        text = text,
        checked = checked,
        onCheck = { onClick.invoke() },
        subText = subText,
        suffix = suffix,
        iconId = iconId,
        content = {
            RadioButton(selected = checked, onClick = onClick)
        }
    )
}

/**
 * Custom Switch with clean left boundary for lined up grouping
 * whole row is reactive to toggle
 */
@Composable
fun HzSwitch(
    text: String,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subText: String? = null,
    iconId: Int? = null
) {
    // No suffix is passed here, so a switch row never shows one.
    HzCheckableView(
        modifier = modifier,
        text = text,
        checked = checked,
        onCheck = onCheck,
        subText = subText,
        iconId = iconId,
        content = {
            Switch(checked = checked, onCheckedChange = onCheck)
        }
    )
}

/**
 * Demo screen that shows one of each component inside HorizonTheme, separated by dividers.
 */
@Composable
fun Previews() {
    // These flags are remembered state, so each callback below that writes one causes a
    // recomposition with the new value.
    var checkOne by remember { mutableStateOf(true) }
    var switchOne by remember { mutableStateOf(true) }
    var radioOne by remember { mutableStateOf(true) }

    HorizonTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HzCheckboxGrouped(
                text = "Checkable",
                checked = checkOne,
                onCheck = { checkOne = it },
                subText = "Complementary Description",
                iconId = R.drawable.cat_icon_1085
            )
            HzDivider()
            HzSwitch(
                text = "Checkable",
                checked = switchOne,
                onCheck = { switchOne = it },
                subText = "Complementary Description",
                iconId = R.drawable.cat_icon_1776
            )
            HzDivider()
            // The click flips radioOne, so in this demo a second tap deselects the radio button
            // again.
            HzRadioButton(
                text = "Checkable",
                checked = radioOne,
                onClick = { radioOne = radioOne.not() },
                suffix = "1.234",
                iconId = R.drawable.cat_icon_1098
            )

            HzDivider()
            // Here checked is fixed at true and the callback is empty, so this checkbox stays
            // checked when tapped. It exists to show the error line below the row.
            HzCheckboxSingle(
                text = "Checkbox",
                checked = true, onCheckedChange = {},
                modifier = Modifier.background(MaterialTheme.hzColors.backgroundDefault),
                errorText = "you made a Boo Boo!"
            )
        }
    }
}
