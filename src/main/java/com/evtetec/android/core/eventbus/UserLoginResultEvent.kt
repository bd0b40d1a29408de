/*
 * Holds an email address, password, extras Bundle and login provider. Each is filled through a
 * setter that returns the event, so calls can be chained, while the public setters of the
 * properties stay private. shallowCopy builds a second event with the same values.
 */
package com.evtetec.android.core.eventbus

import android.os.Bundle

class UserLoginResultEvent : MpEvent() {
    var emailAddress: String? = null
        private set
    var password: String? = null
        private set
    var extras: Bundle? = null
        private set
    var loginProvider: String? = null
        private set

    /**
     * Each of these setters returns this, so a new event can be built in one expression.
     */
    fun setEmail(emailAddress: String?): UserLoginResultEvent {
        this.emailAddress = emailAddress
        return this
    }

    fun setExtras(extras: Bundle?): UserLoginResultEvent {
        this.extras = extras
        return this
    }

    fun setLoginProvider(loginProvider: String?): UserLoginResultEvent {
        this.loginProvider = loginProvider
        return this
    }

    fun setPassword(password: String?): UserLoginResultEvent {
        this.password = password
        return this
    }

    /**
     * The copy holds the same references, so the extras Bundle is shared and changes made to it
     * show in both events.
     */
    fun shallowCopy(): UserLoginResultEvent {
        return UserLoginResultEvent()
            .setEmail(emailAddress)
            .setExtras(extras)
            .setLoginProvider(loginProvider)
            .setPassword(password)
    }
}
