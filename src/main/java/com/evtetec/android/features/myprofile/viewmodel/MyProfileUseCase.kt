/*
 * A thin pass-through from the profile screen to IUserRepo: each method forwards to the matching
 * repository call and hands back its LiveData or result unchanged. The user info LiveData comes
 * from the repository, and refreshUserInfo asks the repository to update it in the background.
 */
package com.evtetec.android.features.myprofile.viewmodel

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.MpPicture
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.IUserRepo
import nl.brisabex.android.datamodel.UserInfo

class MyProfileUseCase(private val userRepo: IUserRepo) {
    fun getUserInfo(): LiveData<UserInfo> {
        return userRepo.userInfo
    }

    fun refreshUserInfo() {
        userRepo.refreshUserInfo()
    }

    fun removeProfilePhoto(): LiveData<Resource<Void>> {
        return userRepo.removeProfilePhoto()
    }

    fun updatePhonenumber(phonenumber: String): LiveData<Resource<UserInfo>> {
        return userRepo.updatePhonenumber(phonenumber)
    }

    fun updatePostcode(phonenumber: String): LiveData<Resource<UserInfo>> {
        return userRepo.updatePostcode(phonenumber)
    }

    suspend fun updateProfileImage(outputPath: String): Resource<MpPicture> {
        // A null repository result becomes Resource.error(), so callers always receive a Resource
        // and never need a null check.
        return userRepo.updateProfileImage(outputPath) ?: Resource.error()
    }

    fun updateUsername(newName: String): LiveData<Resource<UserInfo>> {
        return userRepo.updateUserName(newName)
    }
}
