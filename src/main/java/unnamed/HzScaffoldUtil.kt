package unnamed

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evtetec.android.core.designsystem.compose.FeedbackToast
import com.evtetec.android.core.designsystem.compose.TypeToast

/**
 * Shows the design system's toasts in a Material 3 snackbar host: the toast type travels inside the
 * snackbar's message ("#type=ERROR#text"), and [Snackbar] draws it as a FeedbackToast of that type.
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
        actionLabel: String? = null,
        duration: SnackbarDuration = SnackbarDuration.Short,
        type: TypeToast = TypeToast.SUCCESS,
    ): SnackbarResult =
        snackbarHostState.showSnackbar("$snackbarTypePrefix${type.name}#$message", actionLabel, duration = duration)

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
