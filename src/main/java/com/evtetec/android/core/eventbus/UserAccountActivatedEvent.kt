/*
 * Wraps a user identity response, which is set through a chainable setter after construction, and
 * derives a user id from it.
 */
package com.evtetec.android.core.eventbus

import android.text.TextUtils
import nl.brisabex.android.datamodel.UserIdentityResponse

class UserAccountActivatedEvent : MpEvent() {
    private var userIdentityResponse: UserIdentityResponse? = null

    /**
     * Throws if no response was set, and returns an empty string when the user is null or its id
     * is null or empty.
     */
    val userId: String
        get() {
            val user = userIdentityResponse!!.user
            if (user != null && !TextUtils.isEmpty(user.id)) {
                return user.id!!
            }
            return ""
        }

    fun getUserIdentityResponse(): UserIdentityResponse = userIdentityResponse!!

    /**
     * Returns this event, so the setter can be chained onto the constructor call.
     */
    fun setUserIdentityResponse(userIdentityResponse: UserIdentityResponse?) = apply {
        this.userIdentityResponse = userIdentityResponse
    }
}
