/*
 * Receives a token refresh outcome: a login response or a network error.
 */
package nl.brisabex.android.login

import com.evtetec.android.networking.MpNetworkError

interface RefreshTokenCallback {

    fun onSuccess(response: LoginResponse?)

    fun onFailure(error: MpNetworkError?)
}
