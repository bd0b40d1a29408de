package unnamed

import androidx.compose.ui.platform.TextToolbarStatus

/**
 * Abstraction for a text toolbar that can show a menu, be hidden and report its status.
 */
interface TextToolbar {
    /**
     * Show the text toolbar for selection purposes.
     *
     * @param rect Content area that needs to be highlighted.
     * @param onCopyRequested callback to be triggered when copy is requested
     * @param onPasteRequested callback to be triggered when paste is requested
     * @param onCutRequested callback to be triggered when cut is requested
     * @param onSelectAllRequested callback to be triggered when select all is requested
     */
    fun showMenu(
        rect: MenuRect,
        onCopyRequested: (() -> Unit)? = null,
        onPasteRequested: (() -> Unit)? = null,
        onCutRequested: (() -> Unit)? = null,
        onSelectAllRequested: (() -> Unit)? = null,
    )

    /**
     * Hide the text toolbar.
     */
    fun hide()

    /** The status of the text toolbar. */
    val status: TextToolbarStatus
}
