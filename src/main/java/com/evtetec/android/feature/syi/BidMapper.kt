/*
 * Maps each Syi2Data it is invoked with into a BidViewState, using the UiMapper stored under that
 * class in uiMappers, and publishes it on result.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.bid.BidWidget
import unnamed.UnaryFunction

class BidMapper(
    private val result: MutableLiveData<BidWidget.BidViewState>,
    private val uiMappers: UiMappers,
) : UnaryFunction<Syi2Data?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syiData: Syi2Data?) {
        // A null syiData fails at !!, and an absent mapper fails with IllegalStateException.
        result.value = (uiMappers.mappers[BidWidget.BidViewState::class.java] as UiMapper<BidWidget.BidViewState>?
                ?: throw IllegalStateException("UI mapper for ${BidWidget.BidViewState::class.java.name} not found"))
            .map(syiData!!)
    }

}
