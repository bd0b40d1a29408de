/*
 * Renders one alert as a swipeable card with a thumbnail, the message, a type icon, the received
 * time, an unread dot and an optional overflow menu of actions. AlertItem wraps the card in
 * SwipeToDismiss. A swipe in either direction calls onDelete, but action mode turns swiping off
 * and hides the menu. Taps and long presses on the card go to onClick and onLongPress, and
 * isSelected only changes the background. AlertOverflowMenu keeps its own open state and passes
 * the chosen Action to onActionSelection, while TypeIcon maps the alert's notificationType string
 * to a drawable.
 */
package com.evtetec.android.feature.alertscompose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.HzAsyncImage
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.utils.action.Action
import java.util.Date
import unnamed.Alert
import unnamed.Dimens
import unnamed.IconIds
import unnamed.ResourceIds
import unnamed.ThemeTypographyStyles
import unnamed.drawableId
import unnamed.getReceivedTimestampDescription
import unnamed.horizonShapes

/**
 * The opt-in is required because SwipeToDismiss and rememberDismissState are experimental Material
 * APIs. The caller owns selection and action-mode state and passes them in, so this composable
 * keeps no list state of its own.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AlertItem(
    alert: Alert,
    isSelected: Boolean,
    inActionMode: Boolean,
    onDelete: () -> Unit,
    onClick: () -> Unit,
    onActionSelection: (Action) -> Unit,
    onLongPress: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Protocol-relative image links get an https scheme
    val imageUri = alert.body.image?.let {
        // A value that starts with two slashes gets "https:" put in front of it. Any other string
        // passes through unchanged, and a null image stays null all the way to HzAsyncImage.
        if (it.startsWith("//")) {
            "https:$it"
        } else {
            it
        }
    }

    // This confirm callback runs on each proposed state change. Either dismissed value triggers
    // onDelete, and returning true accepts every change, including a return to Default.
    val dismissState = rememberDismissState { state ->
        if (state == DismissValue.DismissedToEnd || state == DismissValue.DismissedToStart) {
            onDelete()
        }
        true
    }

    SwipeToDismiss(
        state = dismissState,
        directions = if (inActionMode) {
            // An empty direction set blocks swiping, so a delete can't fire while the user is
            // selecting items in action mode.
            setOf()
        } else {
            setOf(
                DismissDirection.EndToStart,
                DismissDirection.StartToEnd
            )
        },
        background = { },
        dismissContent = {
            val backgroundColor = if (isSelected) {
                // The selected color comes from the border palette, so it stands apart from the
                // default background without any extra border.
                hzColors.borderLight
            } else {
                hzColors.backgroundDefault
            }
            Card(
                modifier = modifier
                    .fillMaxWidth()
                    .combinedClickable(
                        onLongClick = onLongPress,
                        onClick = onClick
                    )
                    .padding(
                        Dimens.spacingXxxs
                    ),
                backgroundColor = backgroundColor
            ) {
                // The row puts the fixed-size thumbnail at the start, and the text block fills the
                // remaining width.
                Row(
                    modifier = Modifier.padding(Dimens.spacingXxs),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // requiredSize keeps the thumbnail at the snippetThumbHeight dimension on both
                    // axes, even if the parent offers less space. It is clipped to the medium
                    // shape, and it shows one painter while the image loads and another for the
                    // no-image case.
                    HzAsyncImage(
                        imageUrl = imageUri,
                        contentDescription = "Image",
                        modifier = Modifier
                            .requiredSize(dimensionResource(id = ResourceIds.dimen.snippetThumbHeight))
                            .clip(horizonShapes.medium),
                        crossfade = true,
                        loadingImagePainter = painterResource(id = IconIds.drawable.loading_onwhite),
                        noLoadingImagePainter = painterResource(id = ResourceIds.drawable.no_image_grey_back)
                    )

                    // The Box lets the overflow menu and the unread dot be aligned to TopEnd on
                    // top of the text column.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                        // The extra end padding of spacingM keeps the message text out from under
                        // the menu icon and the dot.
                        Column(
                            modifier = Modifier
                                .padding(Dimens.spacingXxs)
                                .padding(end = Dimens.spacingM),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = alert.body.message,
                                style = ThemeTypographyStyles.typographyBodyRegular,
                                color = hzColors.textPrimary
                            )
                            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                                TypeIcon(alert)
                                // An alert with no creationDate shows an empty string here, so the
                                // row keeps its type icon with no timestamp beside it.
                                Text(
                                    text = alert.creationDate?.getReceivedTimestampDescription() ?: "",
                                    style = ThemeTypographyStyles.typographyBodyMicro
                                )
                            }
                        }

                        // The menu appears only when the alert has at least one action and the
                        // list is not in action mode.
                        if (alert.menuItems.isNotEmpty() && inActionMode.not()) {
                            AlertOverflowMenu(alert, onActionSelection, modifier = Modifier.align(Alignment.TopEnd))
                        }

                        // An unread alert gets a small dot pushed down by spacingL at the top end.
                        // The "unread" test tag lets UI tests check that it is there.
                        if (alert.read.not()) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = Dimens.spacingL, end = Dimens.spacingXxxs)
                                    .size(Dimens.spacingXs)
                                    .background(color = hzColors.signalActionDefault, shape = RoundedCornerShape(6.dp))
                                    .testTag("unread")
                            )
                        }
                    }
                }
            }
        }
    )
}

@Composable
private fun AlertOverflowMenu(alert: Alert, onActionSelection: (Action) -> Unit, modifier: Modifier = Modifier) {
    // remember keeps this open flag per item across recompositions. Tapping the ellipsis toggles
    // it, and a dismiss request such as a tap outside closes it.
    var menuOpen by remember { mutableStateOf(false) }

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End) {
        Image(
            painter = painterResource(IconIds.drawable.vertical_ellipsis),
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.spacingXl)
                .padding(start = Dimens.spacingM, top = Dimens.spacingXxs, bottom = Dimens.spacingM)
                .clickable { menuOpen = !menuOpen }
                .testTag("OverflowMenu")
        )
        DropdownMenu(
            expanded = menuOpen,
            onDismissRequest = { menuOpen = false },
        ) {
            // There is one menu entry per action, in list order. Picking one closes the menu first
            // and then passes that action to the caller.
            alert.menuItems.forEach { action ->
                DropdownMenuItem(onClick = {
                    menuOpen = false
                    onActionSelection.invoke(action)
                }) {
                    Text(action.label)
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AlertPreview() {
    // This builds a sample alert in code. The "announcement" type makes TypeIcon draw the
    // megaphone icon.
    val alert = Alert()
    alert.id = ""
    alert.body = Alert.AlertBody()
    alert.body.message = "something something whatver lorrum ipsem etc etc"
    alert.notificationType = "announcement"
    alert.creationDate = Date(System.currentTimeMillis())
    // The arguments are positional: not selected, not in action mode, then no-op delete, click,
    // action and long-press callbacks.
    AlertItem(alert, false, false, {}, {}, {}, {})
}

@Composable
private fun TypeIcon(alert: Alert) {
    // Several types share an icon, for example three types use the megaphone. Any unlisted or null
    // type falls back to the generic notification icon.
    val iconResource = when (alert.notificationType) {
        "priceDrop" -> ResourceIds.drawable.placebid
        "overbid" -> ResourceIds.drawable.placebid
        "yourAdIsAboutToExpire" -> IconIds.drawable.expired
        "announcement" -> IconIds.drawable.megaphone
        "manyViews" -> IconIds.drawable.medal
        "favoriteSellerPostedNewAds" -> IconIds.drawable.profile_22dp
        "accountCreated" -> IconIds.drawable.megaphone
        "notificationCenterActivated" -> IconIds.drawable.megaphone
        else -> IconIds.drawable.notification
    }
    // The raw type string becomes the content description. The drawableId semantics entry records
    // which resource was chosen, so tests can assert it, and the tint applies the theme color to
    // every icon.
    return Image(
        painter = painterResource(iconResource),
        contentDescription = alert.notificationType,
        modifier = Modifier
            .size(Dimens.spacingS)
            .semantics { drawableId = iconResource },
        colorFilter = ColorFilter.tint(color = hzColors.t1Text02)
    )
}
