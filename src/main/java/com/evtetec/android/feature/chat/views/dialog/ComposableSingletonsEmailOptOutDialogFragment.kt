/*
 * Holds a composable lambda that renders DialogView with the email opt-out title, two body strings
 * and image, for hosting in a dialog's ComposeView.
 */
package com.evtetec.android.feature.chat.views.dialog

import androidx.compose.runtime.Composable
import unnamed.R

internal val emailOptOutDialogContent: @Composable () -> Unit = {
    DialogView(
        title = R.string.emailOptOutDialogTitle,
        body1 = R.string.emailOptOutBody1,
        body2 = R.string.emailOptOutBody2,
        image = R.drawable.email_opt_out,
    )
}
