/*
 * Holds a composable lambda that renders DialogView for the push-notification prompt; its second
 * body line uses the same string resource as the email opt-out content.
 */
package com.evtetec.android.feature.chat.views.dialog

import androidx.compose.runtime.Composable
import unnamed.R

internal val enableMessagingNotificationDialogContent: @Composable () -> Unit = {
    DialogView(
        title = R.string.enablePushMessageNotificationTitle,
        body1 = R.string.enablePushMessageNotificationDialogBody,
        body2 = R.string.emailOptOutBody2,
        image = R.drawable.enable_push_notification,
    )
}
