/*
 * Handles the modal's navigation click. It records CloseButtonPress in the shared dismiss-type
 * state, calls animateHideBottomSheet with the sheet state, and finally runs the caller's
 * callback.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class BottomSheetWrapperNavigationClick(
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val onNavigationClick: () -> Unit,
    private val dismissModalType: MutableState<DismissModalType>,
) : () -> Unit {
    override fun invoke() {
        dismissModalType.value = DismissModalType.CloseButtonPress
        coroutineScope.animateHideBottomSheet(
            scaffoldState = modalBottomSheetState,
        )
        // This runs on every click, unlike the footer handler, which is gated by a flag.
        onNavigationClick()
    }
}
