/*
 * Implements LoginOptionsDialogFactory by passing each call unchanged to the matching static
 * method of LoginOptionsDialogFragment, so it can be supplied wherever the interface is expected.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment

/**
 * Shows [LoginOptionsDialogFragment].
 */
class LoginOptionsDialogFactoryImpl : LoginOptionsDialogFactory {
    override fun showWithDefaultMessage(fragmentManager: FragmentManager) =
        LoginOptionsDialogFragment.showWithDefaultMessage(fragmentManager)

    override fun showWithMessage(fragmentManager: FragmentManager, message: String?) =
        LoginOptionsDialogFragment.showWithMessage(fragmentManager, message)
}
