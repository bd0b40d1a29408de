/*
 * Renders the modal footer through HzModalFooter, but only when at least one footer action is
 * configured. Each time it is invoked, it builds a new BottomSheetWrapperFooterActionClick from
 * the hide flag, scope, sheet state and shared dismiss-type state. A footer button press can
 * therefore record its dismiss reason and hide the sheet.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evtetec.android.core.designsystem.compose.util.WindowSize
import kotlinx.coroutines.CoroutineScope

internal class BottomSheetWrapperFooter(
    private val footerFirstAction: ButtonConfig?,
    private val footerSecondAction: ButtonConfig?,
    private val windowSize: WindowSize,
    private val isHideModalOnFooterActionClickEnabled: Boolean,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val dismissModalType: MutableState<DismissModalType>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When both actions are null, this composable emits nothing at all.
        if (footerFirstAction != null || footerSecondAction != null) {
            HzModalFooter(
                onFooterActionClick = BottomSheetWrapperFooterActionClick(
                    isHideModalOnFooterActionClickEnabled = isHideModalOnFooterActionClickEnabled,
                    coroutineScope = coroutineScope,
                    modalBottomSheetState = modalBottomSheetState,
                    dismissModalType = dismissModalType,
                ),
                firstAction = footerFirstAction,
                secondAction = footerSecondAction,
                windowSize = windowSize,
            )
        }
    }
}
