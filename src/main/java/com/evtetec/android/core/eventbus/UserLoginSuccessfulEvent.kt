/*
 * Holds an email address and extras Bundle, set through setters that return the event so calls can
 * be chained.
 */
package com.evtetec.android.core.eventbus

import android.os.Bundle

class UserLoginSuccessfulEvent : MpEvent() {
    var emailAddress: String? = null
        private set
    var extras: Bundle? = null
        private set

    /**
     * Returns this for chaining, since the property setter is private.
     */
    fun setEmail(emailAddress: String?): UserLoginSuccessfulEvent {
        this.emailAddress = emailAddress
        return this
    }

    fun setExtras(extras: Bundle?): UserLoginSuccessfulEvent {
        this.extras = extras
        return this
    }
}
