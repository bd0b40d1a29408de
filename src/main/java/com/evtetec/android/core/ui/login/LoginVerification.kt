/*
 * Mutable Serializable holder for a login verification's request id, method and message.
 */
package com.evtetec.android.core.ui.login

import java.io.Serializable

class LoginVerification(

    var requestId: String? = "",

    var method: String? = "",

    var message: String? = "",

    ) : Serializable
