/*
 * Renders a simple modal dialog with an optional title, a message, optional custom content and up
 * to three equal-width action buttons. Visibility depends on one DialogState shared by the caller,
 * the dialog and every button. The dialog is composed only while that state's showing flag is
 * true, and each button calls hide() on the same state before running its own action.
 */
package com.evtetec.android.core.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog

import com.evtetec.android.core.designsystem.compose.ButtonConfig
import com.evtetec.android.core.designsystem.compose.HzDivider
import com.evtetec.android.core.designsystem.compose.theme.hzColors

import com.evtetec.android.core.ui.dialog.DialogState
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.Sizes
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.theme.horizonShapes

/**
 * Each button takes weight 1f in the row, so shown buttons split its width evenly: two get half
 * each, three a third each. A click calls dialogState.hide() first and then onClick.
 */
@Composable
private fun RowScope.DialogButton(
    text: String,
    dialogState: DialogState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = hzColors.buttonPrimaryDefault,
    textColor: Color = hzColors.buttonPrimaryDefaultInverse,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .weight(1f)
            .height(Sizes.minimumButtonHeight)
            .background(backgroundColor)
            .clickable {
                dialogState.hide()
                onClick()
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = textColor,
            textAlign = TextAlign.Center,
            style = ThemeTypographyStyles.typographyActionNew,
        )
    }
}

/**
 * The title is centred with spacingS padding and followed by a full-width divider of
 * borderStandard height, which separates it from the message.
 */
@Composable
private fun DialogTitle(
    titleText: String,
    modifier: Modifier = Modifier,
    color: Color = hzColors.textPrimary,
    style: TextStyle = ThemeTypographyStyles.typographyActionNew,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = titleText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacingS),
            color = color,
            textAlign = TextAlign.Center,
            style = style,
        )
        HzDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(Sizes.borderStandard),
            color = hzColors.t1Background03,
        )
    }
}

/**
 * Generic dialog compose dialog intended for simple use-cases.
 * Buttons passed as null are not shown.
 */
@Composable
fun HzGenericDialogCompose(
    messageText: String,
    modifier: Modifier = Modifier,
    titleText: String? = null,
    dialogState: DialogState = rememberDialogState(),
    onCloseRequest: (DialogState) -> Unit = { dialog -> dialog.hide() },
    confirmButton: ButtonConfig? = null,
    dismissButton: ButtonConfig? = null,
    neutralButton: ButtonConfig? = null,
    customView: (@Composable () -> Unit)? = null,
) {
    // While showing is false, nothing here is composed, so the Dialog leaves composition entirely.
    if (dialogState.showing) {
        // Dismiss requests from the Dialog, such as back press or an outside tap under default
        // properties, go to onCloseRequest with the same state. The default handler hides it, but
        // a custom handler that does not call hide() keeps the dialog open.
        Dialog(
            onDismissRequest = { onCloseRequest.invoke(dialogState) },
        ) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(horizonShapes.medium)
                    .background(hzColors.backgroundDefault),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title and its divider appear only when titleText is non-null; an empty
                // string still produces both.
                titleText?.let { text -> DialogTitle(text) }

                Text(
                    text = messageText,
                    modifier = Modifier.padding(Dimens.spacingS),
                    color = hzColors.textPrimary,
                    style = ThemeTypographyStyles.typographyBodyRegular,
                )
                // Custom content sits between the message and the buttons.
                customView?.invoke()

                // Buttons run in a fixed order from start to end: neutral, dismiss, confirm.
                // Neutral and dismiss use the light border colour with primary text, while confirm
                // keeps DialogButton's primary colours. If all three configs are null, the row is
                // empty.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    neutralButton?.let {
                        DialogButton(
                            text = neutralButton.text,
                            dialogState = dialogState,
                            backgroundColor = hzColors.borderLight,
                            textColor = hzColors.textPrimary,
                            onClick = neutralButton.onClick,
                        )
                    }
                    dismissButton?.let {
                        DialogButton(
                            text = dismissButton.text,
                            dialogState = dialogState,
                            backgroundColor = hzColors.borderLight,
                            textColor = hzColors.textPrimary,
                            onClick = dismissButton.onClick,
                        )
                    }
                    confirmButton?.let {
                        DialogButton(
                            text = confirmButton.text,
                            dialogState = dialogState,
                            onClick = confirmButton.onClick,
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Preview
private fun MpGenericDialogComposePreview() {
    // The preview supplies a title, a message and two buttons, and leaves state and close handling
    // at their defaults.
    HzGenericDialogCompose(
        messageText = "Do you like the app? Let us know!",
        titleText = "Rate Example app",
        confirmButton = ButtonConfig("Now"),
        dismissButton = ButtonConfig("No thanks!"),
    )
}

@Composable
fun rememberDialogState(
    initiallyShowing: Boolean = false,
): DialogState {
    // remember has no keys, so initiallyShowing is read only on the first composition. Later
    // changes to the argument do not replace the existing state.
    return remember { DialogState(initiallyShowing) }
}
