/*
 * Holds a user's name, phone number and postcode, optionally copied from a UserInfo's name, phone
 * and zipCode.
 */
package com.evtetec.android.core.datamodel

import nl.brisabex.android.datamodel.UserInfo

data class ApiUserInfo(
    var name: String? = null,
    var phoneNumber: String? = null,
    var postcode: String? = null,
) {
    constructor(userInfo: UserInfo) : this(userInfo.name, userInfo.phone, userInfo.zipCode)
}
