/*
 * An MpEvent subtype whose only payload is whether a forgot-password request succeeded.
 */
package com.evtetec.android.core.eventbus

class ForgotPasswordResultEvent(val success: Boolean) : MpEvent()
