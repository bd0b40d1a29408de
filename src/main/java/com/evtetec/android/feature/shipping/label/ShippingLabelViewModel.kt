/*
 * Builds the shipping label screen's state, starting as Loading. Initialize makes a barcode
 * rendering config from the view width and code type, maps the barcode text to a barcode view
 * state, and then maps the label to a screen state. That state goes into a StateFlow, which the
 * activity observes as LiveData. Every other action is passed to the reporter or the tracker.
 */
package com.evtetec.android.feature.shipping.label

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.shipping.BarcodeType
import com.evtetec.android.core.ui.view.BarcodeViewMapper
import com.evtetec.android.core.utils.livedata.asDistinctLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.BarcodeRenderingConfig
import unnamed.ShippingLabelReporter

internal class ShippingLabelViewModel(
    private val getViewState: ShippingLabelDataSource,
    private val getBarcodeViewState: BarcodeViewMapper,
    private val crashAnalytics: ShippingLabelReporter,
    private val shippingLabelTracker: ShippingLabelTracker,
) : ViewModel() {
    /**
     * A StateFlow ignores an emit equal to its current value, so an identical state is not
     * redrawn.
     */
    private val state = MutableStateFlow<ShippingLabelViewState>(ShippingLabelViewState.Loading)

    val shippingLabelDetails: LiveData<ShippingLabelViewState> = state.asDistinctLiveData()

    /**
     * For a width of 600, QR_CODE gives (600, QR_CODE, 1f, 0.66f) and BARCODE_C128 gives (600,
     * BARCODE_C128, 3.5f, 1f).
     */
    private fun getRenderingConfig(
        barWidth: Int,
        barcode: BarcodeType,
    ): BarcodeRenderingConfig =
        when (barcode) {
            // This when is an expression, so it must be exhaustive; these two branches cover every
            // BarcodeType.
            BarcodeType.BARCODE_C128 -> BarcodeRenderingConfig(barWidth, barcode, C128_ASPECT_RATIO, C128_SCALE)
            BarcodeType.QR_CODE ->
                BarcodeRenderingConfig(barWidth, barcode, QR_ASPECT_RATIO, QR_SCALE)
        }

    private fun initialize(action: ShippingLabelAction.Initialize) {
        viewModelScope.launch {
            // If codeType is null (!!) or is not an exact constant name (valueOf), this throws
            // inside the coroutine, and no state is emitted.
            val barcodeConfig =
                getRenderingConfig(
                    action.barcodeWidth,
                    BarcodeType.valueOf(action.shippingLabel.codeType!!),
                )

            val barcodeViewState =
                getBarcodeViewState(
                    action.shippingLabel.barcodeText,
                    barcodeConfig,
                )

            // Emits only after both mappings are done, so observers go straight from Loading to
            // Content.
            getViewState(action.shippingLabel, barcodeViewState).also { state.emit(it) }
        }
    }

    /**
     * Only Initialize runs asynchronously; the other actions call the reporter or the tracker at
     * once.
     */
    fun perform(action: ShippingLabelAction) {
        when (action) {
            is ShippingLabelAction.Initialize -> initialize(action)
            ShippingLabelAction.MissingLabel -> crashAnalytics.reportNoData()
            ShippingLabelAction.BarcodeClicked -> shippingLabelTracker.trackBarcodeClick()
            ShippingLabelAction.ServicePointsClicked -> shippingLabelTracker.trackServicePointsClick()
        }
    }

    companion object {
        const val QR_ASPECT_RATIO = 1f
        const val C128_ASPECT_RATIO = 3.5f
        const val QR_SCALE = 0.66f
        const val C128_SCALE = 1f
    }
}
