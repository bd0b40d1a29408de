/*
 * Encodes a toast type into the text of a Material 3 snackbar and decodes it again when drawing,
 * so one SnackbarHostState can show FeedbackToasts of different types. showSnackbar writes the
 * tagged text. Snackbar reads both parts back through getSnackbarMessage and getSnackbarType.
 */
package com.evtetec.android.core.ui.scaffold

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.designsystem.compose.TypeToast

class HzScaffoldUtil(private val snackbarHostState: SnackbarHostState) {

    private val snackbarTypePrefix = "#type="

    /**
     * For example, SUCCESS with "Saved" gives "#type=SUCCESS#Saved".
     */
    private fun insertSnackbarType(type: TypeToast, message: String): String {
        return "$snackbarTypePrefix${type.name}#$message"
    }

    fun getSnackbarMessage(message: String): String {
        return if (message.startsWith(snackbarTypePrefix)) {
            // limit = 3 keeps any '#' inside the message, so "#type=SUCCESS#a#b" yields "a#b".
            // Untagged text passes through unchanged.
            message.split("#", limit = 3)[2]
        } else {
            message
        }
    }

    fun getSnackbarType(message: String): TypeToast {
        return if (message.startsWith(snackbarTypePrefix)) {
            // Takes the "type=NAME" segment and keeps the part after '='. A name that is not a
            // TypeToast constant makes valueOf throw. Untagged text falls back to SUCCESS.
            TypeToast.valueOf(message.split("#")[1].split("=")[1])
        } else {
            TypeToast.SUCCESS
        }
    }

    suspend fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        type: TypeToast = TypeToast.SUCCESS,
    ): SnackbarResult =
        snackbarHostState.showSnackbar(
            insertSnackbarType(type, message),
            actionLabel,
            duration = duration
        )

    /** Draws a snackbar of this host as a FeedbackToast of the type its message carries. */
    @Composable
    fun Snackbar(data: SnackbarData) {
        FeedbackToast(
            text = getSnackbarMessage(data.visuals.message),
            modifier = Modifier.navigationBarsPadding(),
            type = getSnackbarType(data.visuals.message),
            onClick = data::dismiss,
        )
    }
}
