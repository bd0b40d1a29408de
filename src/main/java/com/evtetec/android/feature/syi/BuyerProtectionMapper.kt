/*
 * Produces the buyer-protection seller ViewState from Syi2Data: the UiMapper is found in uiMappers
 * by the ViewState class, applied, and its output assigned to result.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.widget.BuyerProtectionSellerWidget
import unnamed.UnaryFunction

class BuyerProtectionMapper(
    private val result: MutableLiveData<BuyerProtectionSellerWidget.ViewState>,
    private val uiMappers: UiMappers,
) : UnaryFunction<Syi2Data?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syiData: Syi2Data?) {
        // LiveData's value setter must run on the main thread, so invoke must too.
        result.value = (uiMappers.mappers[BuyerProtectionSellerWidget.ViewState::class.java] as UiMapper<BuyerProtectionSellerWidget.ViewState>?
                ?: throw IllegalStateException("UI mapper for ${BuyerProtectionSellerWidget.ViewState::class.java.name} not found"))
            .map(syiData!!)
    }

}
