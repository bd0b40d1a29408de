package unnamed

import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog that offers the ways to log in.
 */
interface LoginOptionsDialogFactory {
    fun showWithDefaultMessage(fragmentManager: FragmentManager)

    fun showWithMessage(fragmentManager: FragmentManager, message: String?)
}
