/*
 * Holds a single optional UserInfo, null by default.
 */
package com.evtetec.android.core.datamodel

import nl.brisabex.android.datamodel.UserInfo

data class UserInfoWrapper(var user: UserInfo? = null)
