package unnamed

import com.evtetec.android.feature.mympvertical.myads4.DeleteDialogType

/** The my-ads page's action mode: open or not, its title and the delete confirmation it leads to. */
data class ActionModeState(
    val isVisible: Boolean,
    val title: String?,
    val dialogType: DeleteDialogType?,
)
