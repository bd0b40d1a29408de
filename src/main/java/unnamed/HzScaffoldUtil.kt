package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.evtetec.android.core.designsystem.compose.TypeToast

/**
 * Shows snackbars in a Material 3 host with the toast type packed into the message text
 * ("#type=ERROR#text"), so the host's snackbar can draw the matching toast.
 */
class HzScaffoldUtil(private val snackbarHostState: SnackbarHostState) {

    private val snackbarTypePrefix = "#type="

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
        duration: SnackbarDuration = SnackbarDuration.Short,
        type: TypeToast = TypeToast.SUCCESS,
    ): SnackbarResult =
        snackbarHostState.showSnackbar("$snackbarTypePrefix${type.name}#$message", duration = duration)
}
