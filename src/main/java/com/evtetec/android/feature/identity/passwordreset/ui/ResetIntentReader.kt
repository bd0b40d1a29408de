package com.evtetec.android.feature.identity.passwordreset.ui

import android.content.Intent

/**
 * Reads what the password reset screen is opened with: the e-mail address to prefill (empty when absent).
 */
internal object ResetIntentReader {

    fun email(intent: Intent): String = intent.getStringExtra(Intent.EXTRA_EMAIL).orEmpty()
}
