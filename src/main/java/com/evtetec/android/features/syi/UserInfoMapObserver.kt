/*
 * Maps each Syi2Data change to the user info widget's view state and assigns it to result.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.evtetec.android.features.syi.userinfo.UserInfoWidget

class UserInfoMapObserver(private val result: MediatorLiveData<Any>, private val uiMappers: UiMappers) : Observer<Syi2Data> {
    @Suppress("UNCHECKED_CAST") // we fail early
    override fun onChanged(data: Syi2Data) {
        // The mapper is found by UserInfoWidget.ViewState's class, and if none is registered,
        // error() throws IllegalStateException.
        val uiMapper = uiMappers.mappers.get(UserInfoWidget.ViewState::class.java) as BaseUiMapper<Syi2Data>?
            ?: error("UI mapper for ${UserInfoWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(data)
    }
}
