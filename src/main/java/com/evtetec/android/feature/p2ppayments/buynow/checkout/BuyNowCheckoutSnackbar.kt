/*
 * Shows one snackbar entry as a FeedbackToast padded above the navigation bar. The current
 * HzScaffoldUtil derives both the toast's text and its type from the same snackbar message.
 */
package com.evtetec.android.feature.p2ppayments.buynow.checkout

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.ui.scaffold.HzScaffoldUtil

@Composable
internal fun BuyNowCheckoutSnackbar(
    data: SnackbarData,
    hzScaffoldUtil: State<HzScaffoldUtil>,
) {
    // Tapping the toast action calls performAction on the snackbar data, which reports the action
    // to whoever showed the snackbar.
    FeedbackToast(
        message = hzScaffoldUtil.value.getSnackbarMessage(data.visuals.message),
        modifier = Modifier.navigationBarsPadding(),
        snackbarType = hzScaffoldUtil.value.getSnackbarType(data.visuals.message),
        onAction = data::performAction,
    )
}
