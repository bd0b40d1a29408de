/*
 * Contract for reading and changing the current user's profile: userInfo is an observable stream,
 * refreshUserInfo and updateUserInfo return nothing, most other changes return LiveData wrapping a
 * Resource, and the image upload is a suspend call whose result may be null.
 */
package com.evtetec.android.networking

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.ApiUserInfo
import com.evtetec.android.core.datamodel.MpPicture
import nl.brisabex.android.datamodel.UserInfo
import com.evtetec.android.core.datamodel.resource.Resource

interface IUserRepo {

    val userInfo: LiveData<UserInfo>

    fun refreshUserInfo()

    fun updateUserInfo(info: UserInfo)

    fun updateUserName(newName: String): LiveData<Resource<UserInfo>>

    fun updatePhonenumber(phoneNumber: String): LiveData<Resource<UserInfo>>

    fun updatePostcode(postcode: String): LiveData<Resource<UserInfo>>

    suspend fun updateProfileImage(outputPath: String): Resource<MpPicture>?

    fun updateUser(apiUserInfo: ApiUserInfo): LiveData<Resource<UserInfo>>

    fun removeProfilePhoto(): LiveData<Resource<Void>>
}
