/*
 * Keeps the latest message and barcode size and exposes them as a ViewState mapped by the mapper.
 * Each initialize call replaces the input and triggers a new mapping.
 */
package nl.brisabex.android.chat.shipping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import nl.brisabex.android.datamodel.chat.Message

class ShippingLabelDetailsViewModel(private val systemMessageShippingLabelMapper: SystemMessageShippingLabelMapper) : ViewModel() {

    private val input = MutableLiveData<Input>()

    val state: LiveData<ViewState> = input.map { input ->
        systemMessageShippingLabelMapper.toViewState(input.message, input.barcodeWidth, input.barcodeHeight)
    }

    /**
     * setValue must be called on the main thread.
     */
    fun initialize(message: Message, barcodeWidth: Int, barcodeHeight: Int) =
        input.setValue(Input(message, barcodeWidth, barcodeHeight))
}
