package com.evtetec.android.core.designsystem.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.R
import com.evtetec.android.core.designsystem.compose.theme.ComponentSizes
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.hzColors

@Preview
@Composable
private fun PreviewInputs() {
    // The preview is wrapped in the theme because the components read hzColors and theme
    // typography while composing.
    HorizonTheme {
        Column {
            HzTextField(
                textFieldTitle = "Title",
                onValueChange = {},
            )
            HzDropdown(
                selectedOption = "Option",
                onClick = {},
            )
        }
    }
}

/**
 * Composable function for single-line and multi-line validated text field.
 *
 * @param textFieldTitle Title describing the content of the text field. Always shown, non-related to validation.
 * @param modifier Modifier to apply to this text field.
 * @param text The current text being edited.
 * @param helperText Text field helper. Always shown, non-related to validation.
 * @param maxChars If greater than 0, a counter of the remaining characters is shown.
 * @param minLines The minimum number of lines to display.
 * @param errorText Error message to show for validation. If not empty, the text field will display this message and change appearance.
 * @param prefix Display string for prefix.
 * @param suffix Display string for suffix.
 * @param isOptional Boolean to define whether the field is compulsory or optional for the user. For now, the field can not be disabled, so this simply shows "(optional)" after the title when set to true.
 * @param isPassword Boolean to define if the string should be displayed as a password would.
 * @param onValueChange The callback that is triggered when the input service updates the text. An updated
 * text comes as a parameter of the callback.
 */
@Suppress("ReusedModifierInstance")
@Composable
fun HzTextField(
    textFieldTitle: String,
    modifier: Modifier = Modifier,
    text: String = "",
    helperText: String = "",
    maxChars: Int = -1,
    minLines: Int = 1,
    errorText: String = "",
    prefix: String? = null,
    suffix: String? = null,
    isOptional: Boolean = false,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
) {
    // The same interaction source goes to BasicTextField and is read for focus below. The border
    // can only follow focus if both use this one instance.
    val interactionSource = remember { MutableInteractionSource() }
    // The visibility toggle lives here rather than in BareTextField, so the password starts
    // hidden. It stays as the user left it across recompositions and resets only when this field
    // leaves composition.
    var isPasswordHidden by remember{ mutableStateOf(true) }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Any non-empty errorText counts as an error, including whitespace only. An empty string is
    // the only way to clear the error state.
    val hasError = errorText.isNotEmpty()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row {
            Text(
                text = textFieldTitle,
                modifier = Modifier.alignByBaseline(),
                color = hzColors.textSecondary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )
            if (isOptional) {
                Text(
                    text = stringResource(R.string.optionalInRoundBrackets),
                    modifier = Modifier
                        .padding(start = Dimens.spacingXxxs)
                        .alignByBaseline(),
                    color = hzColors.textSecondary,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            }
        }

        if (helperText.isNotEmpty()) {
            Text(
                text = helperText,
                color = hzColors.textSecondary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
        }

        // The field is controlled: it shows only the caller's text. If onValueChange does not feed
        // the new value back into text, typing has no visible effect.
        BareTextField(
            hasError = hasError,
            isFocussed = isFocused,
            prefix = prefix,
            text = text,
            onValueChange = onValueChange,
            interactionSource = interactionSource,
            isPassword = isPassword,
            isPasswordHidden = isPasswordHidden,
            onPasswordShouldHide = { isPasswordHidden = it },
            minLines = minLines,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            suffix = suffix,
            )

        // The default of -1, and also 0, hides the counter. Only a positive limit shows it.
        if (maxChars > 0) {
            CharCounterLabel(
                maxChars = maxChars,
                textLength = text.length,
            )
        }

        // The error message sits below the counter, so the counter keeps its place when the error
        // appears or clears.
        if (hasError) {
            FeedbackInline(
                text = errorText,
                type = TypeInline.ERROR,
            )
        }
    }
}

/**
 * Composable function for tha text field itself.
 *
 * @param hasError If the text field should show the error state or not
 * @param isFocussed If the service of the text field should show a focussed state
 * @param prefix Display string for prefix.
 * @param text The current text being edited.
 * @param onValueChange The callback that is triggered when the input service updates the text. An updated
 * text comes as a parameter of the callback.
 * @param interactionSource the [MutableInteractionSource] representing the stream of
 * [Interaction]s for this text field.
 * @param isPassword Is the text field meant to display a password or not
 * @param isPasswordHidden Should the password characters in the text field service be shown or not
 * @param onPasswordShouldHide Changes isPasswordHidden Boolean
 * @param minLines The minimum number of lines to display.
 * @param suffix Display string for suffix.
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
    onPasswordShouldHide: (shouldShow: Boolean) -> Unit,
    minLines: Int,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    suffix: String?,
) {
    // Error takes priority over focus, so a focused field with an error keeps the error border.
    val borderColor =
        when {
            hasError -> hzColors.signalErrorActive
            isFocussed -> hzColors.buttonPrimaryDefault
            else -> hzColors.borderMedium
        }

    Surface(
        shape = RoundedCornerShape(4.dp),
        border =
            BorderStroke(
                width = ComponentSizes.borderStandard,
                color = borderColor,
            ),
        modifier = Modifier
            .padding(top = Dimens.spacingXxxs),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .requiredSizeIn(minHeight = ComponentSizes.textFieldHeight)
                .padding(horizontal = Dimens.spacingXs),
        ) {
            // A null and an empty prefix are treated alike, and neither leaves any padding behind.
            if (!prefix.isNullOrEmpty()) {
                Text(
                    text = prefix,
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyLarge,
                    modifier = Modifier.padding(end = Dimens.spacingXxxs)
                )
            }

            // The tag is a fixed string, so several text fields on one screen share the same test
            // tag.
            BasicTextField(
                value = text,
                textStyle = ThemeTypographyStyles.typographyBodyLarge,
                onValueChange = onValueChange,
                modifier = Modifier
                    .testTag("hzTextField")
                    .weight(1f)
                    .padding(
                        top = Dimens.spacingXxs,
                        bottom = Dimens.spacingXxs,
                    ),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                minLines = minLines,
                visualTransformation =
                    if (isPassword and isPasswordHidden) {
                        PasswordVisualTransformation()
                    } else {
                        VisualTransformation.None
                    },
                interactionSource = interactionSource,
            )

            if (!suffix.isNullOrEmpty()) {
                Text(
                    text = suffix,
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyLarge,
                )
            }

            if (isPassword) {
                TextButton(
                    onClick = { onPasswordShouldHide(!isPasswordHidden) },
                    contentPadding = PaddingValues(
                        start = Dimens.spacingXs,
                        end = 0.dp,
                        top = Dimens.spacingXxs,
                        bottom = Dimens.spacingXxs
                    )
                ) {
                    Text(
                        text =
                            if (isPasswordHidden) {
                                stringResource(R.string.show)
                            } else {
                                stringResource(R.string.hide)
                            },
                        color = hzColors.signalLinkDefault,
                        style = ThemeTypographyStyles.typographyBodyLarge,
                    )
                }
            }
        }
    }
}

/**
 * Composable function for character counter.
 *
 * @param maxChars Max number of characters allowed to be entered.
 * @param textLength Number of characters entered so far.
 */
@Composable
private fun CharCounterLabel(maxChars: Int, textLength: Int) {
    // A negative remaining count means the text is already over the limit. For example, maxChars
    // 10 and 13 characters gives -3, shown through the "too many" plural with 3. Nothing here
    // stops typing past maxChars, so the counter is the only signal.
    val remaining = maxChars - textLength
    val text: String =
        if (remaining < 0) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument that fills in the number.
            LocalContext.current.resources.getQuantityString(
                R.plurals.charactersTooMany,
                -remaining,
                -remaining,
            )
        } else {
            LocalContext.current.resources.getQuantityString(
                R.plurals.charactersRemaining,
                remaining,
                remaining,
            )
        }

    Text(
        modifier = Modifier.testTag("charCounterLabel"),
        text = text,
        color = hzColors.textSecondary,
        style = ThemeTypographyStyles.typographyBodyRegular,
    )
}

/**
 * Composable function for a dropdown field disguised as a text field.
 *
 * @param title Title describing the content of the text field. Always shown, non-related to validation.
 * @param modifier Modifier to apply to this text field.
 * @param helperText Text field helper. Always shown, non-related to validation.
 * @param errorText Error message to show for validation. If not empty, the text field will display this message and change appearance.
 * @param isOptional Boolean to define whether the field is compulsory or optional for the user. For now, the field can not be disabled, so this simply shows "(optional)" after the title when set to true.
 * @param selectedOption The selected dropdown option.
 * @param onClick The callback that is triggered when the Surface is clicked.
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
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val hasError = errorText.isNotEmpty()

    val borderColor =
        when {
            hasError -> hzColors.signalErrorActive
            isFocused -> hzColors.buttonPrimaryDefault
            else -> hzColors.borderMedium
        }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row {
            // The title's default of an empty string still lays out an empty Text. The row stays
            // in place, and "(optional)" still shows when requested.
            Text(
                text = title,
                modifier = Modifier.alignByBaseline(),
                color = hzColors.textSecondary,
                style = ThemeTypographyStyles.typographyBodyLarge,
            )
            if (isOptional) {
                Text(
                    text = stringResource(R.string.optionalInRoundBrackets),
                    modifier = Modifier
                        .padding(start = Dimens.spacingXxxs)
                        .alignByBaseline(),
                    color = hzColors.textSecondary,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
            }
        }

        if (helperText.isNotEmpty()) {
            Text(
                text = helperText,
                color = hzColors.textSecondary,
                style = ThemeTypographyStyles.typographyBodyRegular,
            )
        }

        // Passing onClick makes the whole surface clickable. Passing interactionSource lets the
        // focus collected above drive the border colour.
        Surface(
            shape = RoundedCornerShape(4.dp),
            border =
                BorderStroke(
                    width = ComponentSizes.borderStandard,
                    color = borderColor,
                ),
            onClick = onClick,
            interactionSource = interactionSource,
            modifier = Modifier
                .padding(top = Dimens.spacingXxxs)
                .requiredSizeIn(minHeight = ComponentSizes.textFieldHeight),
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight lets the selected option fill the row and push the arrow icon to the end
                // edge. Long option text therefore never covers the icon.
                Text(
                    text = selectedOption,
                    modifier =
                        Modifier
                            .weight(1f)
                            .padding(Dimens.spacingXs),
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyLarge,
                )
                Icon(
                    painter = painterResource(R.drawable.arrow_down),
                    contentDescription = "dropdown",
                    modifier =
                        Modifier
                            .padding(end = Dimens.spacingXs)
                            .requiredSize(ComponentSizes.inlineIconSize),
                    tint = hzColors.textPrimary,
                )
            }
        }

        if (hasError) {
            FeedbackInline(
                modifier = Modifier.padding(top = Dimens.spacingXxxs),
                text = errorText,
                type = TypeInline.ERROR,
            )
        }
    }
}
