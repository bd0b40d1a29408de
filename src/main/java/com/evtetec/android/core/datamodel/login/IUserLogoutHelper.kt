package com.evtetec.android.core.datamodel.login

/**
 * Forgets the logged-in user on this device (login data and tokens).
 */
fun interface IUserLogoutHelper {
    fun discardUserSettings()
}
