package com.evtetec.android.core.datamodel

/**
 * The user as the identity and account APIs send it.
 */
typealias UserInfoApiModel = nl.brisabex.android.datamodel.UserInfo
