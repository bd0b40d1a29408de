package com.evtetec.android.core.datamodel

/**
 * user may be null, and callers must handle that case.
 */
data class UserInfoWrapper(var user: UserInfo? = null)
