/*
 * Maps each Syi2Data emission to bid widget state through the mapper registered for
 * BidWidget.ViewState, and stores the output in the shared result LiveData.
 */
package nl.brisabex.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import nl.brisabex.android.features.syi.bid.BidWidget

internal class BidViewStateObserver<T>(
    private val result: MediatorLiveData<Any>,
    private val uiMappers: UiMappers
) : Observer<Syi2Data> {
    override fun onChanged(syiData: Syi2Data) {
        val mapper = uiMappers.mappers[BidWidget.ViewState::class.java]
            ?: throw IllegalStateException("UI mapper for ${BidWidget.ViewState::class.java.name} not found")
        // This assignment calls setValue, so onChanged must run on the main thread.
        result.value = mapper.map(syiData)
    }
}
