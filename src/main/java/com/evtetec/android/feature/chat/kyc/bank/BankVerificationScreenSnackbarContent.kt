/*
 * Renders each snackbar as a FeedbackToast, using the ScaffoldUtil held in shared mutable state to
 * resolve both its text and its type from the raw message.
 */
package com.evtetec.android.feature.chat.kyc.bank

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.FeedbackToast

internal class BankVerificationScreenSnackbarContent(
    private val hzScaffoldUtil: MutableState<ScaffoldUtil>,
) {
    @Composable
    fun Content(data: SnackbarData) {
        val message = hzScaffoldUtil.value.getSnackbarMessage(data.visuals.message)
        // Remembering per SnackbarData gives FeedbackToast the same action reference across
        // recompositions, and a new snackbar gets a new reference.
        val onActionClick = remember(data) { data::performAction }

        FeedbackToast(
            message = message,
            modifier = Modifier
                .navigationBarsPadding(),
            type = hzScaffoldUtil.value.getSnackbarType(data.visuals.message),
            onActionClick = onActionClick,
        )
    }
}
