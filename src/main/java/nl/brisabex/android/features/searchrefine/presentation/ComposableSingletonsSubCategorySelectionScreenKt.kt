/*
 * Holds two composable lambdas for a snackbar host that shows each message as an error
 * FeedbackToast. Because they are object vals, each lambda instance is created once and then
 * reused.
 */
package nl.brisabex.android.features.searchrefine.presentation

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import com.evtetec.core.designsystem.compose.FeedbackToast
import com.evtetec.core.designsystem.compose.TypeToast

object ComposableSingletonsSubCategorySelectionScreenKt {

    internal val `lambda-1`: @Composable (SnackbarData) -> Unit = { data ->
        FeedbackToast(
            message = data.message,
            type = TypeToast.ERROR,
            onAction = { data.performAction() }
        )
    }

    /**
     * Passes lambda-1 as the renderer for every snackbar this host state shows.
     */
    internal val `lambda-2`: @Composable (SnackbarHostState) -> Unit = { hostState ->
        SnackbarHost(hostState, snackbar = `lambda-1`)
    }
}
