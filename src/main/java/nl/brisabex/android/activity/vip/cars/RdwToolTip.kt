/*
 * Draws a dismissible tooltip bubble with an arrow above it, inside a Compose popup placed from an
 * anchor offset given in pixels. Nothing is drawn unless the anchor is specified, visibility is
 * true and more than 180dp of screen height lies below the anchor. A custom position provider sets
 * the popup origin, and inside the popup the arrow and bubble are shifted horizontally by the
 * anchor's x in dp. The bubble measures its own width after layout and shifts left by part of it,
 * so it recomposes once that size is known. Closing always goes through the caller's onDismiss.
 */
package nl.brisabex.android.activity.vip.cars

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

import com.evtetec.android.core.designsystem.compose.theme.hzColors

import unnamed.Alignment
import unnamed.ComposeColorFilter
import unnamed.Dimens
import unnamed.IconIds
import unnamed.R
import unnamed.ThemeTypographyStyles
import unnamed.horizonShapes

/**
 * Smallest height in dp that must remain between the anchor and the bottom of the screen for the
 * tooltip to be shown.
 */
private val minimumToolTipRequiredArea = 180.dp

@Composable
fun RdwToolTip(
    toolTipText: String,
    anchorCoordinates: Offset,
    visibility: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    if (anchorCoordinates != Offset.Unspecified) {
        // Ignores the anchor bounds and popup size: the origin comes only from the window width
        // and the captured anchor coordinates.
        val popupPositionProvider = object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize,
            ): IntOffset {
                // For example, a window 1080 px wide with the anchor at (200, 100) gives a popup
                // origin of (880, 100).
                return IntOffset(windowSize.width - anchorCoordinates.x.toInt(), anchorCoordinates.y.toInt())
            }
        }

        // Screen height is already in dp, while the anchor y is in pixels and is converted through
        // the current density. For example, with an 800dp screen and the anchor at y 1500 px at
        // density 2.5 (600dp), the 200dp left over exceeds 180dp, so this is true.
        val hasSpace =
            LocalConfiguration.current.screenHeightDp.dp -
                LocalDensity.current.run { anchorCoordinates.y.toDp() } > minimumToolTipRequiredArea

        // When visibility turns false, the Popup leaves composition and the window closes.
        if (anchorCoordinates != Offset.Unspecified && hasSpace && visibility) {
            // The popup is focusable, so a back press calls onDismiss through onDismissRequest.
            // Taps outside do not dismiss it, which leaves the back press and the close icon as
            // the only ways to close it.
            Popup(
                popupPositionProvider = popupPositionProvider,
                onDismissRequest = onDismiss,
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false,
                ),
            ) {
                val density = LocalDensity.current
                // The anchor's horizontal position in dp. Both the arrow and the bubble are offset
                // by it.
                val anchorX = density.run { anchorCoordinates.x.toDp() }
                Column(
                    modifier = modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.popover_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Start)
                            .offset(x = anchorX + 12.dp, y = 1.dp),
                        colorFilter = ComposeColorFilter.tint(hzColors.signalActionDefault),
                    )
                    // Holds the bubble's measured pixel size. It starts at zero, so on the first
                    // frame the bubble is not shifted left.
                    val contentSize = remember { mutableStateOf(IntSize.Zero) }
                    Box(
                        modifier = Modifier
                            .onGloballyPositioned {
                                // Records the size only while the layout is attached. Changing the
                                // value recomposes the bubble with the new offset.
                                if (it.isAttached) {
                                    contentSize.value = it.size
                                }
                            }
                            .offset(x = anchorX + 12.dp - density.run { (contentSize.value.width * 0.8f).toDp() }),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Row(
                            modifier = Modifier
                                .clip(horizonShapes.medium)
                                .background(hzColors.signalActionDefault),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = toolTipText,
                                modifier = Modifier
                                    .widthIn(min = 0.dp, max = 200.dp)
                                    .padding(Dimens.spacingS),
                                color = hzColors.textPrimaryInverse,
                                style = ThemeTypographyStyles.typographyBodyRegular,
                            )
                            Icon(
                                painter = painterResource(IconIds.close_small),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(Dimens.spacingS)
                                    .clickable(onClick = onDismiss),
                                tint = hzColors.backgroundDefault,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun ToolTipPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        RdwToolTip(
            toolTipText = stringResource(id = R.string.aboutUserAndRDWAttributePopOverText),
            anchorCoordinates = Offset(200f, 100f),
            visibility = true,
            onDismiss = {},
        )
    }
}
