package com.evtetec.android.core.ui.login

/**
 * The screen behind the login dialog, told when the user leaves the dialog without logging in.
 */
interface LoginDialogListener {
    fun onLoginCancelled()
}
