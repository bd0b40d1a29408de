/*
 * Feeds Syi2Data through the UiMapper that uiMappers holds for PicturesViewState and stores the
 * mapped pictures state in result, replacing its previous value.
 */
package com.evtetec.android.feature.syi

import androidx.lifecycle.MutableLiveData
import com.evtetec.android.feature.syi.pictures.Syi2PicturesWidget
import unnamed.UnaryFunction

class PicturesMapper(
    private val result: MutableLiveData<Syi2PicturesWidget.PicturesViewState>,
    private val uiMappers: UiMappers,
) : UnaryFunction<Syi2Data?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(syiData: Syi2Data?) {
        // Throws IllegalStateException naming the class when no mapper is registered, and
        // NullPointerException for a null syiData.
        result.value = (uiMappers.mappers[Syi2PicturesWidget.PicturesViewState::class.java] as UiMapper<Syi2PicturesWidget.PicturesViewState>?
                ?: throw IllegalStateException("UI mapper for ${Syi2PicturesWidget.PicturesViewState::class.java.name} not found"))
            .map(syiData!!)
    }

}
