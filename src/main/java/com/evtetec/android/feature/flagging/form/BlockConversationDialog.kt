/*
 * Shows a two-button confirmation dialog whose texts all come from the caller; the caller also
 * decides what confirming and dismissing do.
 */
package com.evtetec.android.feature.flagging.form

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Asks the user to confirm blocking the conversation. */
@Composable
fun BlockConversationDialog(
    title: String,
    message: String,
    dismissText: String,
    confirmText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Tapping outside or pressing back calls onDismiss, just like the dismiss button, so the
    // caller sees one outcome for both ways of backing out.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismissText) } },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
    )
}
