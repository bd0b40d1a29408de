/*
 * Builds a UserInfoViewState from Syi2Data with the UiMapper that uiMappers keys by
 * UserInfoViewState's class, and assigns the mapped state to result.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.userinfo.UserInfoWidget
import unnamed.UnaryFunction

class UserInfoMapper(
    private val result: MutableLiveData<UserInfoWidget.UserInfoViewState>,
    private val uiMappers: UiMappers,
) : UnaryFunction<Syi2Data?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syiData: Syi2Data?) {
        // Throws IllegalStateException if that mapper is missing and NullPointerException if
        // syiData is null.
        result.value = (uiMappers.mappers[UserInfoWidget.UserInfoViewState::class.java] as UiMapper<UserInfoWidget.UserInfoViewState>?
                ?: throw IllegalStateException("UI mapper for ${UserInfoWidget.UserInfoViewState::class.java.name} not found"))
            .map(syiData!!)
    }

}
