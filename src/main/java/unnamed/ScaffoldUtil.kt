package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.evtetec.android.core.designsystem.compose.TypeToast

/**
 * Shows typed toasts through a Material 3 snackbar host: the toast type travels in front of the
 * message text ("#type=ERROR#text") and is read back when the snackbar is drawn.
 */
class ScaffoldUtil(private val snackbarHostState: SnackbarHostState) {

    private val snackbarTypePrefix = "#type="

    private fun insertSnackbarType(type: TypeToast, message: String): String =
        "$snackbarTypePrefix${type.name}#$message"

    fun getSnackbarMessage(message: String): String =
        if (message.startsWith(snackbarTypePrefix)) message.split("#", limit = 3)[2] else message

    fun getSnackbarType(message: String): TypeToast =
        if (message.startsWith(snackbarTypePrefix)) {
            TypeToast.valueOf(message.split("#")[1].split("=")[1])
        } else {
            TypeToast.SUCCESS
        }

    suspend fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        type: TypeToast = TypeToast.SUCCESS,
    ): SnackbarResult =
        snackbarHostState.showSnackbar(insertSnackbarType(type, message), actionLabel, duration = duration)
}
