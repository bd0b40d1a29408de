/*
 * Shows a full-width dialog pinned to the bottom of the screen while showDialog is true. The
 * dialog has a header row with a back icon and the title, then a divider, then the message text.
 * Both the back icon click and the system dismiss request call dismissClick. The composable keeps
 * no state of its own, so the dialog stays visible until the caller stops passing true for
 * showDialog.
 */
package com.evtetec.android.feature.search.compose

import android.view.Gravity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.Dimens
import unnamed.ResourceIds.DrawableIds
import unnamed.ThemeTypographyStyles

@Composable
fun CarFilterExplanatoryDialog(
    showDialog: Boolean,
    dismissClick: () -> Unit,
    title: String,
    message: String,
) {
    // When this is false nothing is composed, so the Dialog leaves composition and its window
    // closes.
    if (showDialog) {
        // Setting usePlatformDefaultWidth to false drops the platform's narrower default dialog
        // width, which lets fillMaxWidth below span the whole screen.
        Dialog(
            onDismissRequest = { dismissClick() },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // Anchor the dialog window to the bottom of the screen
            val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
            // Inside a Compose Dialog the content view's parent implements DialogWindowProvider,
            // which is what makes this cast succeed. Gravity is set again on every recomposition
            // of this content.
            dialogWindowProvider.window.setGravity(Gravity.BOTTOM)
            // The background is fixed to white rather than taken from the theme, while the text
            // colors come from hzColors.
            Surface(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                color = Color.White,
            ) {
                Column(
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The header has a fixed height of 48dp, and its children are centered
                    // vertically.
                    Row(
                        modifier = Modifier
                            .height(48.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        // This icon works as the close button, since a click goes through the same
                        // dismissClick as the dismiss request.
                        Image(
                            painter = painterResource(DrawableIds.back_material),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = Dimens.spacingXs, top = Dimens.spacingXxxs)
                                .clickable(onClick = { dismissClick() }),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(hzColors.textPrimary),
                        )
                        // Both spacers weigh 0.2f, so they split the leftover width equally. This
                        // places the title midway between the icon and the end of the row, not at
                        // the exact center of the screen.
                        Spacer(modifier = Modifier.weight(0.2f))
                        Text(
                            text = title,
                            modifier = Modifier,
                            color = hzColors.textPrimary,
                            style = ThemeTypographyStyles.typographyTitle5,
                        )
                        Spacer(modifier = Modifier.weight(0.2f))
                    }
                    // The divider separates the header from the message body.
                    Divider()
                    // The message is padded horizontally and vertically so that it does not touch
                    // the dialog edges or the divider.
                    Text(
                        text = message,
                        modifier = Modifier
                            .padding(horizontal = Dimens.spacingXs, vertical = Dimens.spacingS),
                        color = hzColors.textPrimary,
                        style = ThemeTypographyStyles.typographyBodyLarge,
                    )
                }
            }
        }
    }
}
