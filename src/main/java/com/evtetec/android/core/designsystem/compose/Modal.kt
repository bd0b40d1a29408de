/*
 * Shows a full-height modal bottom sheet over an Activity by adding a ComposeView to the
 * activity's content view, then removes that view once the sheet is hidden again.
 * openModalBottomSheet builds the view, works out the window size class and passes everything to
 * BottomSheetWrapper. BottomSheetWrapper owns the sheet state, back-press handling and the
 * show-then-remove cycle. Inside the sheet, HzModal puts a header, the caller's content and a
 * footer into HzScaffold. HzModalFooter stacks its buttons in a column on compact windows and
 * places them in a right-to-left row otherwise.
 */
package com.evtetec.android.core.designsystem.compose

import android.app.Activity
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.evtetec.android.core.designsystem.compose.scaffold.HzScaffold
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIcon
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.scaffold.StatusBarInset
import com.evtetec.android.core.designsystem.compose.theme.HorizonTheme
import com.evtetec.android.core.designsystem.compose.theme.hzColors
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.evtetec.android.core.designsystem.compose.theme.Dimens
import com.evtetec.android.core.designsystem.compose.theme.RowDimens
import unnamed.ThemeTypographyStyles
import com.evtetec.android.core.designsystem.compose.util.rememberWindowSizeClass

/**
 * Hosts the sheet and ties its lifecycle to the hosting view: the sheet is opened after the first
 * composition and the view is detached from group once the sheet returns to Hidden.
 */
@Composable
private fun BottomSheetWrapper(
    group: ViewGroup,
    view: ComposeView,
    title: String,
    navigationIconType: NavigationIconType,
    onNavigationClick: () -> Unit,
    onModalSwipeDown: () -> Unit,
    snackBarHost: @Composable () -> Unit,
    windowSize: WindowSize,
    isBackAllowed: Boolean,
    isHideModalOnFooterActionClickEnabled: Boolean,
    modifier: Modifier = Modifier,
    headerActions: @Composable (() -> Unit) = {},
    footerFirstAction: ButtonConfig? = null,
    footerSecondAction: ButtonConfig? = null,
    content: @Composable () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Only the BackHandler changes this value. Any other hide, such as a swipe or a
    // footer-triggered hide, is therefore treated as a swipe-down and reaches onModalSwipeDown.
    var dismissModalType by remember { mutableStateOf(DismissModalType.ModalSwipeDown) }
    // Tells the initial Hidden state apart from a Hidden state reached after the sheet was shown.
    // Without it the view would be removed before the sheet ever opened.
    var isSheetOpened by remember { mutableStateOf(false) }
    // With the partial state skipped, the sheet only moves between Hidden and Expanded. Because
    // every value change is accepted, a drag can always close it.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true },
    )

    // The LaunchedEffect below is keyed only on the sheet value, so it reads the callback through
    // this state to call the newest lambda rather than the one captured first.
    val latestOnModalSwipeDown = rememberUpdatedState(onModalSwipeDown)
    Column {
        StatusBarInset(Color.Transparent)
        // The dismiss request is left empty because closing is detected by the effect watching for
        // Hidden. An empty dragHandle draws no handle.
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = modalBottomSheetState,
            properties = ModalBottomSheetProperties(shouldDismissOnBackPress = isBackAllowed),
            containerColor = Color.White,
            tonalElevation = 0.dp,
            dragHandle = {},
        ) {
            HorizonTheme {
                HzModal(
                    title = title,
                    navigationIconType = navigationIconType,
                    onNavigationClick = onNavigationClick,
                    snackBarHost = snackBarHost,
                    footer = {
                        HzModalFooter(
                            modifier = Modifier,
                            onActionClick = {
                                run {
                                    // The button's own onClick has already run by this point. The
                                    // hide leads to view removal and also to onModalSwipeDown,
                                    // since dismissModalType is still ModalSwipeDown.
                                    if (isHideModalOnFooterActionClickEnabled) {
                                        coroutineScope.animateHideBottomSheet(modalBottomSheetState)
                                    }
                                }
                            },
                            windowSize = windowSize,
                            footerFirstAction = footerFirstAction,
                            footerSecondAction = footerSecondAction,
                        )
                    },
                    headerActions = headerActions,
                    modifier = modifier,
                    content = content,
                )
            }
        }
    }

    // This handler is always enabled, so while the sheet is composed it consumes back presses even
    // when isBackAllowed is false; in that case a back press does nothing.
    BackHandler {
        if (isBackAllowed) {
            // Set before starting the hide so the effect sees BackPress and skips
            // onModalSwipeDown.
            dismissModalType = DismissModalType.BackPress
            coroutineScope.animateHideBottomSheet(modalBottomSheetState)
        }
    }

    // Trace: at first composition the value is Hidden and isSheetOpened is false, so the flag is
    // set and show() opens the sheet; the value then becomes Expanded and the restarted effect
    // does nothing. A later Hidden, with the flag true, runs the callback if needed and removes
    // the view, which ends this composition.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        if (modalBottomSheetState.currentValue == SheetValue.Hidden) {
            if (isSheetOpened) {
                if (dismissModalType == DismissModalType.ModalSwipeDown) latestOnModalSwipeDown.value()
                group.removeView(view)
            } else {
                isSheetOpened = true
                modalBottomSheetState.show()
            }
        }
    }
}

/**
 * The compact layout stacks the children from the top. Otherwise the right-to-left direction makes
 * the Row's Start side the right edge, so the first child is rightmost and later children follow
 * to its left. The direction also applies inside the children.
 */
@Composable
private fun FooterButtonsContainer(
    windowSize: WindowSize,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    if (windowSize == WindowSize.Compact) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    } else {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                content()
            }
        }
    }
}

/**
 * The modifier goes to the header Surface, not the whole modal. content is emitted before footer
 * inside HzScaffold's body.
 */
@Composable
fun HzModal(
    title: String,
    navigationIconType: NavigationIconType,
    onNavigationClick: () -> Unit,
    snackBarHost: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    headerActions: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    HorizonTheme {
        HzScaffold(
            topBar = {
                HzModalHeader(
                    title = title,
                    navigationIconType = navigationIconType,
                    onNavigationClick = onNavigationClick,
                    modifier = modifier,
                    actions = headerActions,
                )
            },
            snackBarHost = snackBarHost,
        ) {
            content()
            footer()
        }
    }
}

/**
 * Compact windows centre the full-width buttons. Wider windows align the column's children to the
 * end.
 */
@Composable
fun HzModalFooter(
    windowSize: WindowSize,
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit = {},
    footerFirstAction: ButtonConfig? = null,
    footerSecondAction: ButtonConfig? = null,
) {
    Column(
        modifier = modifier.background(hzColors.backgroundDefault),
        horizontalAlignment = if (windowSize == WindowSize.Compact) {
            Alignment.CenterHorizontally
        } else {
            Alignment.End
        },
    ) {
        HzDivider(color = hzColors.borderLight)
        FooterButtonsContainer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.SpacingS),
            windowSize = windowSize,
        ) {
            // Each button runs its own onClick first and then onActionClick, so a hide triggered
            // by onActionClick comes after the caller's action.
            footerFirstAction?.let {
                HzButton(
                    modifier = footerButtonSize(Modifier, windowSize),
                    text = it.text,
                ) {
                    it.onClick()
                    onActionClick()
                }
            }

            // requiredSize sets both dimensions, so this gap works between the buttons in the
            // column and in the row. It is emitted even when one or both actions are null.
            Spacer(
                modifier = Modifier
                    .requiredSize(Dimens.SpacingS),
            )

            footerSecondAction?.let {
                HzButton(
                    modifier = footerButtonSize(Modifier, windowSize),
                    text = it.text,
                    type = TypeButton.SECONDARY,
                ) {
                    it.onClick()
                    onActionClick()
                }
            }
        }
    }
}

/**
 * Lays out the navigation icon, then a centred title, then the actions or a placeholder of icon
 * size, followed by a divider.
 */
@Composable
private fun HzModalHeader(
    title: String,
    navigationIconType: NavigationIconType,
    onNavigationClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = hzColors.backgroundDefault,
    titleColor: Color = hzColors.textPrimary,
    navigationIconColor: Color = hzColors.brandTertiary,
    actions: @Composable (() -> Unit)? = null,
) {
    Column {
        Surface(
            modifier = modifier,
            color = backgroundColor,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.SpacingS, vertical = Dimens.SpacingXxxs)
                    .height(RowDimens.RowMinHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                NavigationIcon(navigationIconType, onNavigationClick, navigationIconColor)

                // Weight 1f gives the title all width left after the icon and the trailing slot.
                Box(
                    modifier = Modifier.weight(weight = 1f),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = title,
                        color = titleColor,
                        style = ThemeTypographyStyles.typographyTitle5,
                        textAlign = TextAlign.Center,
                    )
                }

                // Keeps the title centred when there are no actions
                actions?.invoke() ?: Box(
                    modifier =
                    Modifier
                        .padding(Dimens.SpacingXxs)
                        .size(RowDimens.DefaultIconSize),
                )
            }
        }
        HzDivider(color = hzColors.borderLight)
    }
}

/**
 * Preview with the close icon and an empty footer and content.
 */
@Composable
@Preview
private fun HzModalScaffoldPreview() {
    HzModal(
        title = "Title",
        navigationIconType = NavigationIconType.CLOSE,
        onNavigationClick = {},
        snackBarHost = {},
        footer = {},
        headerActions = {},
        content = {},
    )
}

/**
 * Preview on a tablet-sized device with the back icon.
 */
@Composable
@Preview(device = "id:pixel_c")
private fun HzModalScaffoldTabletPreview() {
    HzModal(
        title = "Title",
        navigationIconType = NavigationIconType.BACK,
        onNavigationClick = {},
        snackBarHost = {},
        footer = {},
        headerActions = {},
        content = {},
    )
}

/**
 * The launch lets the suspending hide() be started from plain click and back-press callbacks; this
 * function returns before the animation ends.
 */
private fun CoroutineScope.animateHideBottomSheet(modalBottomSheetState: SheetState) {
    this.launch { modalBottomSheetState.hide() }
}

/**
 * On compact windows the button fills the width. Otherwise only its height is fixed, at
 * RowMinHeight, and its width follows its content.
 */
private fun footerButtonSize(
    modifier: Modifier,
    size: WindowSize,
) = if (size == WindowSize.Compact) {
    modifier.fillMaxWidth()
} else {
    modifier.requiredHeight(RowDimens.RowMinHeight)
}

/**
 * Expects the activity's content view to exist. Each call adds a new ComposeView, so two calls
 * show two stacked sheets, each removed separately when hidden.
 */
fun Activity.openModalBottomSheet(
    title: String,
    navigationIconType: NavigationIconType,
    onNavigationClick: () -> Unit,
    modifier: Modifier = Modifier,
    isBackAllowed: Boolean = true,
    isHideModalOnFooterActionClickEnabled: Boolean = false,
    headerActions: @Composable (() -> Unit) = {},
    onModalSwipeDown: () -> Unit = {},
    footerFirstAction: ButtonConfig? = null,
    footerSecondAction: ButtonConfig? = null,
    snackBarHost: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val group = findViewById<ViewGroup>(android.R.id.content)
    val composeView = ComposeView(group.context)

    // The content is set before the view is attached. Composition begins once addView attaches it.
    composeView.setContent {
        val activity = this@openModalBottomSheet
        // The size class is read from the activity inside composition, so the footer layout
        // follows it.
        val size = rememberWindowSizeClass(activity = activity)

        BottomSheetWrapper(
            group = group,
            view = composeView,
            title = title,
            navigationIconType = navigationIconType,
            onNavigationClick = onNavigationClick,
            onModalSwipeDown = onModalSwipeDown,
            snackBarHost = snackBarHost,
            windowSize = size,
            isBackAllowed = isBackAllowed,
            isHideModalOnFooterActionClickEnabled = isHideModalOnFooterActionClickEnabled,
            modifier = modifier,
            headerActions = headerActions,
            footerFirstAction = footerFirstAction,
            footerSecondAction = footerSecondAction,
            content = { content() },
        )
    }

    // Attaching the view starts BottomSheetWrapper, which opens the sheet. The same composable
    // removes this view once the sheet is hidden.
    group.addView(composeView)
}
