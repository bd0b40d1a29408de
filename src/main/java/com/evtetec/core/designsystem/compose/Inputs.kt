/*
 * Builds the design system's form inputs in Compose: a themed divider, a tappable dropdown field,
 * and a text field with optional prefix, suffix, password masking and a character counter.
 * HzDropdown and HzTextField build the same header (title, optional marker, helper text) and use
 * the same border rule, where the error colour beats the focus colour, which beats the neutral
 * border. HzTextField owns the focus interaction source and the password-visibility state, then
 * passes both to the private BareTextField, which only draws and reports toggles back through a
 * callback. A non-empty errorText drives both the error border and the inline message under the
 * field.
 */
package com.evtetec.core.designsystem.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evtetec.android.core.designsystemcompose.R
import com.evtetec.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.core.designsystem.compose.theme.borderStandard
import com.evtetec.core.designsystem.compose.theme.hzColors
import com.evtetec.core.designsystem.compose.theme.spacingS
import com.evtetec.core.designsystem.compose.theme.spacingXs
import com.evtetec.core.designsystem.compose.theme.spacingXxs
import com.evtetec.core.designsystem.compose.theme.spacingXxxs
import com.evtetec.core.designsystem.compose.theme.textFieldHeight
import com.evtetec.core.designsystem.compose.theme.typographyBodyLarge
import com.evtetec.core.designsystem.compose.theme.typographyBodyRegular

/**
 * The default modifier adds vertical spacingS padding, but passing any modifier replaces that
 * default, so callers lose the padding unless they add it themselves; full width and the
 * borderStandard height are always chained after the caller's modifier.
 */
@Composable
fun HzDivider(
    modifier: Modifier = Modifier.padding(top = spacingS, bottom = spacingS),
) {
    Divider(
        modifier = modifier
            .fillMaxWidth()
            .height(borderStandard),
        color = MaterialTheme.hzColors.borderMedium,
    )
}

/**
 * Shows the current selectedOption with a down arrow and forwards taps to onClick; it opens no
 * menu itself. The title Text is always laid out, even when the title is empty.
 */
@Composable
fun HzDropdown(
    selectedOption: String,
    modifier: Modifier = Modifier,
    title: String = "",
    helperText: String = "",
    errorText: String = "",
    isOptional: Boolean = false,
    onClick: () -> Unit,
) {
    // Remembered so one instance survives recomposition; the Surface reports focus into it, and
    // collectIsFocusedAsState turns that into state that recomposes the border colour.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocussed by interactionSource.collectIsFocusedAsState()
    // Any non-empty errorText, even a single space, counts as an error; only the empty string
    // clears it.
    val hasError = errorText.isNotEmpty()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // alignByBaseline on both texts lines them up on their text baseline, even though the
            // title and the optional marker use different typography.
            Text(
                text = title,
                color = MaterialTheme.hzColors.textSecondary,
                style = MaterialTheme.typography.typographyBodyLarge,
                modifier = Modifier.alignByBaseline(),
            )
            if (isOptional) {
                Text(
                    text = stringResource(R.string.optionalInRoundBrackets),
                    color = MaterialTheme.hzColors.textSecondary,
                    style = MaterialTheme.typography.typographyBodyRegular,
                    modifier = Modifier
                        .padding(start = spacingXxxs)
                        .alignByBaseline(),
                )
            }
        }
        if (helperText.isNotEmpty()) {
            Text(
                text = helperText,
                color = MaterialTheme.hzColors.textSecondary,
                style = MaterialTheme.typography.typographyBodyRegular,
            )
        }
        // requiredSizeIn keeps at least textFieldHeight even if the parent offers less height.
        Surface(
            modifier = Modifier
                .padding(top = spacingXxxs)
                .requiredSizeIn(minHeight = textFieldHeight),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(
                borderStandard,
                when {
                    // Order matters: error is checked first, so a focused field with an error
                    // (hasError = true, isFocussed = true) still gets signalErrorActive.
                    hasError -> MaterialTheme.hzColors.signalErrorActive
                    isFocussed -> MaterialTheme.hzColors.buttonPrimaryDefault
                    else -> MaterialTheme.hzColors.borderMedium
                },
            ),
            onClick = onClick,
            interactionSource = interactionSource,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // weight(1f) gives the label all the width left over, which keeps the arrow icon
                // pinned to the trailing edge.
                Text(
                    text = selectedOption,
                    color = MaterialTheme.hzColors.textPrimary,
                    style = MaterialTheme.typography.typographyBodyLarge,
                    modifier = Modifier
                        .weight(1f)
                        .padding(spacingXs),
                )
                Icon(
                    painter = painterResource(id = R.drawable.arrow_down),
                    contentDescription = "dropdown",
                    modifier = Modifier
                        .padding(end = spacingXs)
                        .requiredSize(dimensionResource(id = R.dimen.inlineIconSize)),
                    tint = MaterialTheme.hzColors.textPrimary,
                )
            }
        }
        // The error message sits under the box only when errorText is non-empty, matching the red
        // border.
        if (hasError) {
            FeedbackInline(
                text = errorText,
                type = TypeInline.ERROR,
                modifier = Modifier.padding(top = spacingXxxs),
            )
        }
    }
}

/**
 * A controlled field: it shows text and reports edits through onValueChange but never stores them,
 * so the caller must pass the new value back as text or typing shows no change. maxChars only
 * drives a counter and never truncates input.
 */
@Composable
fun HzTextField(
    modifier: Modifier = Modifier,
    text: String = "",
    textFieldTitle: String,
    helperText: String = "",
    maxChars: Int = -1,
    errorText: String = "",
    prefix: String? = null,
    suffix: String? = null,
    isOptional: Boolean = false,
    isPassword: Boolean = false,
    onValueChange: (String) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Visibility starts hidden and is remembered per field instance; keeping it here lets
    // BareTextField stay stateless.
    var isPasswordHidden = remember { mutableStateOf(true) }
    // The same source goes to the BasicTextField inside BareTextField, so focus gained there feeds
    // isFocussed here, which is then passed back down for the border colour.
    val isFocussed by interactionSource.collectIsFocusedAsState()
    val hasError = errorText.isNotEmpty()
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = textFieldTitle,
                color = MaterialTheme.hzColors.textSecondary,
                style = MaterialTheme.typography.typographyBodyLarge,
                modifier = Modifier.alignByBaseline(),
            )
            if (isOptional) {
                Text(
                    text = stringResource(R.string.optionalInRoundBrackets),
                    color = MaterialTheme.hzColors.textSecondary,
                    style = MaterialTheme.typography.typographyBodyRegular,
                    modifier = Modifier
                        .padding(start = spacingXxxs)
                        .alignByBaseline(),
                )
            }
        }
        if (helperText.isNotEmpty()) {
            Text(
                text = helperText,
                color = MaterialTheme.hzColors.textSecondary,
                style = MaterialTheme.typography.typographyBodyRegular,
            )
        }
        // Arguments are positional, so their order must match BareTextField's parameter list;
        // prefix and suffix are both String?, so swapping them would still compile. The lambda
        // writes the toggled value into the remembered state, and the next recomposition passes it
        // back down.
        BareTextField(
            hasError,
            isFocussed,
            prefix,
            text,
            onValueChange,
            interactionSource,
            isPassword,
            isPasswordHidden.value,
            { isPasswordHidden.value = it },
            suffix,
        )
        // The counter shows only for a positive limit; the default -1 or 0 turns it off. For
        // example, maxChars = 100 with a 12-character text shows 88 remaining.
        if (maxChars > 0) {
            CharCounterLabel(maxChars, text.length)
        }
        if (hasError) {
            FeedbackInline(
                text = errorText,
                type = TypeInline.ERROR,
            )
        }
    }
}

/**
 * Draws the bordered row: optional prefix, the editable field taking the remaining width, optional
 * suffix and, for passwords, a show/hide button.
 */
@Composable
private fun BareTextField(
    hasError: Boolean,
    isFocussed: Boolean,
    prefix: String?,
    text: String,
    onValueChange: (String) -> Unit,
    interactionSource: MutableInteractionSource,
    isPassword: Boolean,
    isPasswordHidden: Boolean,
    onPasswordShouldHide: (Boolean) -> Unit,
    suffix: String?,
) {
    // Unlike the dropdown, the minimum height and horizontal padding go on the inner Row, inside
    // the border, and not on the Surface.
    Surface(
        modifier = Modifier.padding(top = spacingXxxs),
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(
            borderStandard,
            when {
                hasError -> MaterialTheme.hzColors.signalErrorActive
                isFocussed -> MaterialTheme.hzColors.buttonPrimaryDefault
                else -> MaterialTheme.hzColors.borderMedium
            },
        ),
    ) {
        Row(
            modifier = Modifier
                .requiredSizeIn(minHeight = textFieldHeight)
                .padding(start = spacingXs, end = spacingXs),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // isNullOrEmpty treats null and "" alike, so neither draws a prefix.
            if (!prefix.isNullOrEmpty()) {
                Text(
                    modifier = Modifier.padding(end = spacingXxxs),
                    text = prefix,
                    color = MaterialTheme.hzColors.textPrimary,
                    style = MaterialTheme.typography.typographyBodyLarge,
                )
            }
            // The testTag lets UI tests find the field; every instance carries the same
            // "hzTextField" tag.
            BasicTextField(
                value = text,
                onValueChange = onValueChange,
                modifier = Modifier
                    .testTag("hzTextField")
                    .weight(1f)
                    .padding(top = spacingXxs, bottom = spacingXxs),
                textStyle = MaterialTheme.typography.typographyBodyLarge,
                visualTransformation = if (isPassword && isPasswordHidden) {
                    // Masking applies only when isPassword and isPasswordHidden are both true. The
                    // transformation changes only what is drawn, so onValueChange still receives
                    // the plain text.
                    PasswordVisualTransformation()
                } else {
                    VisualTransformation.None
                },
                interactionSource = interactionSource,
            )
            if (!suffix.isNullOrEmpty()) {
                Text(
                    text = suffix,
                    color = MaterialTheme.hzColors.textPrimary,
                    style = MaterialTheme.typography.typographyBodyLarge,
                )
            }
            // The button sends the negation of the current value. Its label uses R.string.show
            // while the text is hidden and R.string.hide while it is visible; the end padding is 0
            // so the button lines up with the row's own end padding.
            if (isPassword) {
                TextButton(
                    onClick = { onPasswordShouldHide(!isPasswordHidden) },
                    contentPadding = PaddingValues(
                        start = spacingXs,
                        top = spacingXxs,
                        end = 0.dp,
                        bottom = spacingXxs,
                    ),
                ) {
                    Text(
                        text = stringResource(
                            id = if (isPasswordHidden) R.string.show else R.string.hide,
                        ),
                        color = MaterialTheme.hzColors.signalLinkDefault,
                        style = MaterialTheme.typography.typographyBodyLarge,
                    )
                }
            }
        }
    }
}

/**
 * Turns the limit and the current length into a localized counter. remaining = 100 - 105 = -5
 * selects the "too many" plural with extra = 5, while a length of 100 gives remaining = 0 and the
 * "remaining" plural with 0.
 */
@Composable
private fun CharCounterLabel(
    maxChars: Int,
    textLength: Int,
) {
    val remaining = maxChars - textLength
    val message = if (remaining < 0) {
        val extra = -remaining
        // The count is passed twice: once to pick the plural form and once as the format argument.
        LocalContext.current
            .resources
            .getQuantityString(R.plurals.charactersTooMany, extra, extra)
    } else {
        LocalContext.current
            .resources
            .getQuantityString(R.plurals.charactersRemaining, remaining, remaining)
    }
    // The testTag lets UI tests read this label.
    Text(
        text = message,
        color = MaterialTheme.hzColors.textSecondary,
        style = MaterialTheme.typography.typographyBodyRegular,
        modifier = Modifier.testTag("charCounterLabel"),
    )
}

/**
 * Renders the samples on a white background in the IDE preview.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PreviewInputs() {
    // Wraps the samples in HorizonTheme so they render with the design system's theme.
    HorizonTheme {
        Column(modifier = Modifier) {
            // The first three samples set every option, so one view shows the header, prefix and
            // suffix, counter and error together; the third also turns on password masking with
            // its Show button.
            HzTextField(
                textFieldTitle = "Horizontal TextField",
                isOptional = true,
                text = "Text Content",
                helperText = "Helper Text",
                errorText = "Error Text",
                maxChars = 100,
                prefix = "Prefix",
                suffix = "Suffix",
                modifier = Modifier.padding(spacingXs),
                onValueChange = {},
            )
            HzTextField(
                textFieldTitle = "Vertical TextField",
                isOptional = true,
                text = "Text Content",
                helperText = "Helper Text",
                errorText = "Error Text",
                maxChars = 100,
                prefix = "Prefix",
                suffix = "Suffix",
                modifier = Modifier.padding(spacingXs),
                onValueChange = {},
            )
            HzTextField(
                textFieldTitle = "Password TextField",
                isOptional = true,
                text = "Text Content",
                helperText = "Helper Text",
                errorText = "Error Text",
                maxChars = 100,
                prefix = "Prefix",
                suffix = "Suffix",
                modifier = Modifier.padding(spacingXs),
                isPassword = true,
                onValueChange = {},
            )
            // All defaults: no helper text, no counter and no error, only an empty title row and
            // the bare field.
            HzTextField(
                text = "",
                textFieldTitle = "",
                onValueChange = {},
            )
            // The dropdown sample sets an error, so it shows the error border and the inline
            // message.
            HzDropdown(
                selectedOption = "Selected Option",
                title = "Dropdown",
                helperText = "Helper Text",
                errorText = "Error Text",
                isOptional = true,
                modifier = Modifier.padding(spacingXs),
                onClick = {},
            )
        }
    }
}
