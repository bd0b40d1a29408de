package com.evtetec.android.core.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * Opens the login options for a screen that needs a logged-in user; the message says why.
 */
interface ILoginStarter {
    fun startLoginOptionsDialogFragment(fragmentManager: FragmentManager, message: String?, extras: Bundle?)
}
