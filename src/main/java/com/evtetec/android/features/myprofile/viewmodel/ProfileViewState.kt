package com.evtetec.android.features.myprofile.viewmodel

import nl.brisabex.android.datamodel.UserInfo

/**
 * Profile screen state: the user info and whether an update is loading.
 */
data class ProfileViewState(val userInfo: UserInfo?, val loading: Boolean)
