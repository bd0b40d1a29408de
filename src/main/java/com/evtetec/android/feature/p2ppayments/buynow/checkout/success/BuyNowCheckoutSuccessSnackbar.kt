/*
 * Draws one snackbar as a FeedbackToast padded above the navigation bar; HzScaffoldUtil derives
 * both the shown text and the toast type from the raw message.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout.success

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil
import unnamed.SnackbarHostData

@Composable
internal fun BuyNowCheckoutSuccessSnackbar(
    data: SnackbarHostData,
    hzScaffoldUtil: MutableState<HzScaffoldUtil>,
) {
    val modifier = Modifier.navigationBarsPadding()

    val snackbarMessage = hzScaffoldUtil.value.getSnackbarMessage(data.visuals.message)
    FeedbackToast(
        message = snackbarMessage,
        modifier = modifier,
        type = hzScaffoldUtil.value.getSnackbarType(data.visuals.message),
        onDismiss = remember(data) { data::performAction },
    )
}
