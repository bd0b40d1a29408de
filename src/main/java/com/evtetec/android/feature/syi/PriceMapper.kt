/*
 * Publishes a PriceViewState on result by mapping Syi2Data with the UiMapper registered in
 * uiMappers under PriceViewState's class.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.price.PriceWidget
import unnamed.UnaryFunction

class PriceMapper(
    private val result: MutableLiveData<PriceWidget.PriceViewState>,
    private val uiMappers: UiMappers,
) : UnaryFunction<Syi2Data?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syiData: Syi2Data?) {
        // The unchecked cast assumes the mapper under this key yields PriceViewState; a null input
        // throws at !!.
        result.value = (uiMappers.mappers[PriceWidget.PriceViewState::class.java] as UiMapper<PriceWidget.PriceViewState>?
                ?: throw IllegalStateException("UI mapper for ${PriceWidget.PriceViewState::class.java.name} not found"))
            .map(syiData!!)
    }

}
