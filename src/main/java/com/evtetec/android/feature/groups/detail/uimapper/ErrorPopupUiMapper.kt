/*
 * Turns a Resource of any type into a one-shot error popup event with a fixed title string.
 */
package com.evtetec.android.feature.groups.detail.uimapper

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.resource.Resource
import nl.brisabex.android.viewmodel.Event
import com.evtetec.android.feature.groups.detail.ErrorPopupEvent
import nl.brisabex.android.R

class ErrorPopupUiMapper(val stringProvider: StringProvider) {

    fun <T> createErrorPopupEvent(response: Resource<T>): Event<ErrorPopupEvent> {
        // The response's own message wins, and the translated generic text is used only when it is
        // null.
        val message = response.message
            ?: stringProvider.getTranslatedString(R.string.errorTryAgainLater)
        return Event(ErrorPopupEvent(R.string.errorTitle, message))
    }
}
