/*
 * Assembles the bottom sheet's modal by handing its title, navigation icon type, snackbar host,
 * modifier and header actions straight to HzModal. The remaining pieces are wrapped in helper
 * classes: navigation clicks go through BottomSheetWrapperNavigationClick, footer actions through
 * BottomSheetWrapperFooter, and content through BottomSheetWrapperContent. Both click paths share
 * one coroutine scope, one SheetState and one MutableState<DismissModalType>. As a result,
 * whichever control closes the sheet writes its reason into the same state the caller supplied.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.scaffold.NavigationIconType
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import kotlinx.coroutines.CoroutineScope

internal class BottomSheetWrapperModal(
    private val title: String,
    private val navigationIconType: NavigationIconType,
    private val snackBarHost: @Composable () -> Unit,
    private val modifier: Modifier,
    private val headerActions: @Composable () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val onNavigationClick: () -> Unit,
    private val dismissModalType: MutableState<DismissModalType>,
    private val footerFirstAction: ButtonConfig?,
    private val footerSecondAction: ButtonConfig?,
    private val windowSize: WindowSize,
    private val isHideModalOnFooterActionClickEnabled: Boolean,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        HzModal(
            title = title,
            navigationIconType = navigationIconType,
            onNavigationClick = BottomSheetWrapperNavigationClick(
                coroutineScope = coroutineScope,
                modalBottomSheetState = modalBottomSheetState,
                onNavigationClick = onNavigationClick,
                dismissModalType = dismissModalType,
            ),
            snackbarHost = snackBarHost,
            footer = BottomSheetWrapperFooter(
                footerFirstAction = footerFirstAction,
                footerSecondAction = footerSecondAction,
                windowSize = windowSize,
                isHideModalOnFooterActionClickEnabled = isHideModalOnFooterActionClickEnabled,
                coroutineScope = coroutineScope,
                modalBottomSheetState = modalBottomSheetState,
                dismissModalType = dismissModalType,
            ),
            modifier = modifier,
            headerActions = headerActions,
            content = BottomSheetWrapperContent(
                content = content,
            ),
        )
    }
}
