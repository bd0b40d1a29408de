/*
 * Converts each form state into a website view state through the registered mapper for that class
 * and publishes it on the LiveData.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.website.WebsiteWidget

class WebsiteStateMapper(
    private val result: MutableLiveData<WebsiteWidget.WebsiteViewState>,
    private val uiMappers: UiMappers,
) : (Syi2State) -> Unit {

    override fun invoke(state: Syi2State) {
        // An absent mapper becomes null via the nullable cast, then IllegalStateException.
        @Suppress("UNCHECKED_CAST")
        val mapper = uiMappers.mappers[WebsiteWidget.WebsiteViewState::class.java]
            as BaseUiMapper<WebsiteWidget.WebsiteViewState>?
            ?: throw IllegalStateException(
                "UI mapper for " + WebsiteWidget.WebsiteViewState::class.java.name + " not found"
            )
        result.value = mapper.map(state)
    }
}
