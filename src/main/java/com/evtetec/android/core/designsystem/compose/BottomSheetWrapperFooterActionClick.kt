/*
 * Handles a footer button click. Nothing happens unless hiding on footer clicks is enabled; in
 * that case it records FooterButtonsPress and then asks animateHideBottomSheet to hide the sheet.
 */
package com.evtetec.android.core.designsystem.compose

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class BottomSheetWrapperFooterActionClick(
    private val isHideModalOnFooterActionClickEnabled: Boolean,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetState: SheetState,
    private val dismissModalType: MutableState<DismissModalType>,
) : () -> Unit {
    override fun invoke() {
        if (isHideModalOnFooterActionClickEnabled) {
            // The reason is written before the hide is requested, so it is already set when the
            // sheet starts closing.
            dismissModalType.value = DismissModalType.FooterButtonsPress
            coroutineScope.animateHideBottomSheet(
                scaffoldState = modalBottomSheetState,
            )
        }
    }
}
