/*
 * Maps each Syi2Data change to the seller-side buyer protection widget's view state, using the
 * mapper keyed by that widget's ViewState class, and posts the result to the shared
 * MediatorLiveData.
 */
package com.evtetec.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import nl.brisabex.android.chat.payment.view.BuyerProtectionSellerWidget

class BuyerProtectionSellerMapObserver(
    private val result: MediatorLiveData<Any>,
    private val uiMappers: UiMappers,
) : Observer<Syi2Data> {
    @Suppress("UNCHECKED_CAST") // we fail early
    override fun onChanged(data: Syi2Data) {
        // The lookup is repeated on every change rather than cached in a field.
        val uiMapper =
            uiMappers.mappers.get(BuyerProtectionSellerWidget.ViewState::class.java) as BaseUiMapper<Syi2Data>?
                ?: error("UI mapper for ${BuyerProtectionSellerWidget.ViewState::class.java.name} not found")
        result.value = uiMapper.map(data)
    }
}
