/*
 * Derives price widget state from Syi2Data by passing each change through the mapper registered
 * for PriceWidget.ViewState and storing the output in result.
 */
package nl.brisabex.android.features.syi

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import nl.brisabex.android.features.syi.price.PriceWidget

internal class PriceViewStateObserver<T>(
    private val result: MediatorLiveData<Any>,
    private val uiMappers: UiMappers
) : Observer<Syi2Data>{
    override fun onChanged(syiData: Syi2Data) {
        // The lookup happens on each change, so a missing entry throws on the first emission.
        val mapper = uiMappers.mappers[PriceWidget.ViewState::class.java]
            ?: throw IllegalStateException("UI mapper for ${PriceWidget.ViewState::class.java.name} not found")
        result.value = mapper.map(syiData)
    }
}
