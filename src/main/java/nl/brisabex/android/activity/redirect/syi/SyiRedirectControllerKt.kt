/*
 * Chainable helpers for the SYI redirect. clearTop flags an intent in place, and toBundle turns
 * query parameters into string extras.
 */
@file:JvmName("SyiRedirectControllerKt")

package nl.brisabex.android.activity.redirect.syi

import android.content.Intent
import android.net.Uri
import android.os.Bundle

private fun Bundle.addString(name: String, value: String?): Bundle {
    putString(name, value)
    return this
}

internal fun Intent.clearTop(): Intent {
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    return this
}

internal fun Uri.toBundle(): Bundle {
    // If a name is repeated in the query, getQueryParameter yields only its first value.
    return queryParameterNames.fold(Bundle()) { bundle, paramName ->
        bundle.addString(paramName, getQueryParameter(paramName))
    }
}
