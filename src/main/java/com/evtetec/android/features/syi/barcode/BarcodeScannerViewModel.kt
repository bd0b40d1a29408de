/*
 * Turns a camera barcode scan into a product lookup and tells the screen what to show. The camera
 * feeds frames to the BarcodeAnalyzer, which calls back into the view model. The view model stops
 * the analyzer and looks the barcode up through the repository. It shows a result dialog or error
 * message through viewState, then emits a Cmd and restarts scanning. The top-level helpers map the
 * nullable API response into a dialog layout, a ProductInfo and the Cmd.
 */
package com.evtetec.android.features.syi.barcode

import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.viewmodel.ScopedViewModel
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.barcode.BarcodeScannerActivity.ViewState
import com.evtetec.android.features.syi.di.Syi2Di
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.evtetec.android.features.syi.barcode.BarcodeAnalyzer.HzBarcode
import com.evtetec.android.features.syi.barcode.BarcodeApi.ProductInfoResponse

@OpenForTesting
internal open class BarcodeScannerViewModel(
    val l1id: Int?,
    val l2id: Int?,
    val barcodeAnalyzer: BarcodeAnalyzer,
    val repo: BarcodeRepo,
    private val stringProvider: StringProvider,
    private val strings: BarcodesStrings,
    val tracker: BarcodeTracker,
) :
    ScopedViewModel(), BarcodeAnalyzer.Listener {
    /**
     * Both delays are open so a subclass can shorten them, which keeps timed flows fast without
     * changing the logic.
     */
    protected open val dismissDialogDelayMs = 1000L
    protected open val delayBetweenScansMs = 1500L


    /**
     * Builds a fresh analyzer per view model. Syi2Di must be populated before create is called, or
     * the !! lookups throw.
     */
    class Factory(private val isBook: Boolean, private val l1id: Int?, private val l2id: Int?) :
        ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BarcodeScannerViewModel(
                l1id,
                l2id,
                BarcodeAnalyzer(BarcodeAnalyzer.RealScanner()),
                Syi2Di.barcodeRepo!!,
                Syi2Di.stringProvider!!,
                BarcodesStrings.get(isBook),
                Syi2Di.barcodeTracker!!
            ) as T
        }
    }

    /**
     * Starts in SCANNING, since onCameraCreated starts the analyzer right away.
     */
    val viewState = MutableLiveData<ViewState>().apply { value = ViewState.SCANNING }
    val errorMessage = SingleLiveEvent<String>()
    val cmd = SingleLiveEvent<Cmd>()

    sealed class Cmd {
        data class ShowProductInfo(val info: ProductInfo) : Cmd()
        data class ShowEmptyProductInfo(
            val barcode: BarcodeAnalyzer.HzBarcode,
            val l1id: Int?,
            val l2id: Int?
        ) : Cmd()
    }

    override fun onBarcodeAnalysisFail(e: Exception) {
        errorMessage.value = stringProvider.getTranslatedString(R.string.unknownError)
    }

    override fun onBarcodeAnalysisSuccess(barcodes: List<BarcodeAnalyzer.HzBarcode>) {
        // Stopping first keeps later frames from starting a second lookup while this one runs; the
        // analyzer is started again at the end of the coroutine.
        barcodeAnalyzer.stop()

        viewState.value = ViewState.LOADING
        launch {
            // Only the first detected barcode is used, and first() throws if the list is empty.
            val barcode = barcodes.first()

            // An unsupported format skips the repository, so productInfo is null and the when
            // below falls to onError.
            val productInfo = if (!barcode.isSupported())
                null.apply {
                    tracker.barcodeNotSupported(l1id, l2id)
                }
            else {
                // A missing l2id is sent as category 0.
                val barcodeBookCategoryId = l2id ?: 0
                repo.getProductInfo(barcodeBookCategoryId, barcode.value)
            }

            when {
                productInfo?.status == ResourceStatus.SUCCESS && productInfo.data != null -> onSuccess(
                    productInfo.data,
                    barcode
                )

                // An unknown product still leads on, just without product data
                productInfo?.errorStatusCode == 404 -> onSuccess(productInfo.data, barcode)

                else -> onError()
            }

            // Scanning resumes only after the dialog delay plus this pause, for example 1000 +
            // 1500 = 2500 ms with the defaults.
            delay(delayBetweenScansMs)
            barcodeAnalyzer.start()
        }
    }

    /**
     * Shows the error text for dismissDialogDelayMs, then clears the message so the screen returns
     * to a plain state.
     */
    private suspend fun onError() {
        viewState.value = ViewState(
            loading = false,
            dialog = null,
            message = stringProvider.getTranslatedString(strings.scannerErrorMessage)
        )

        delay(dismissDialogDelayMs)

        viewState.value = ViewState(loading = false, dialog = null, message = null)
    }

    /**
     * The dialog is picked from the response title. After it is dismissed, the Cmd takes the
     * response's category ids, falling back to the constructor ids per field. For example,
     * parentCategoryId 5 with a null categoryId gives l1id 5 and l2id from the constructor.
     */
    private suspend fun onSuccess(
        result: BarcodeApi.ProductInfoResponse?,
        barcode: BarcodeAnalyzer.HzBarcode
    ) {
        viewState.value =
            ViewState(loading = false, dialog = result.toDialogLayout(), message = null)

        delay(dismissDialogDelayMs)

        viewState.value = ViewState(loading = false, dialog = null, message = null)

        cmd.value = result.toCmd(
            barcode,
            result?.category?.parentCategoryId ?: l1id,
            result?.category?.categoryId ?: l2id
        )
    }

    /**
     * The listener is set before start so the first analysis result already reaches this view
     * model. The analyzer is returned so the camera can attach it to ImageAnalysis.
     */
    fun onCameraCreated(): ImageAnalysis.Analyzer {
        barcodeAnalyzer.listener = this
        barcodeAnalyzer.start()
        return barcodeAnalyzer
    }
}

// EAN and UPC barcode formats
private val SUPPORTED_FORMATS = setOf(
    64,
    32,
    512,
    1024,
)

/**
 * True only when the response exists and its title is non-empty.
 */
private val ProductInfoResponse?.hasProductInfo get() = this?.title.orEmpty().isNotEmpty()

private val ProductInfo.isEmpty get() = title.isEmpty()

internal fun HzBarcode.isSupported() = format in SUPPORTED_FORMATS

/**
 * An empty title, including a null response, produces ShowEmptyProductInfo with the raw barcode
 * and ids instead of a blank ProductInfo.
 */
internal fun ProductInfoResponse?.toCmd(barcode: HzBarcode, l1id: Int?, l2id: Int?) =
    toProductInfo(barcode.value).let { info: ProductInfo ->
        if (info.isEmpty) {
            BarcodeScannerViewModel.Cmd.ShowEmptyProductInfo(barcode, l1id, l2id)
        } else {
            BarcodeScannerViewModel.Cmd.ShowProductInfo(info)
        }
    }

internal fun ProductInfoResponse?.toDialogLayout() =
    if (hasProductInfo) R.layout.barcode_product_found_dialog else R.layout.barcode_product_not_found_dialog

/**
 * A null response still yields a ProductInfo: empty strings, null category ids, no attributes and
 * the scanned barcode kept.
 */
private fun ProductInfoResponse?.toProductInfo(barcode: String) = ProductInfo(
    title = this?.title.orEmpty(),
    description = this?.description.orEmpty(),
    barcode = barcode,
    l1id = this?.category?.parentCategoryId,
    l2id = this?.category?.categoryId,
    attrs = this?.attributes.orEmpty().map {
        ProductInfo.Attribute(
            id = it.attributeKey.orEmpty(),
            name = it.attributeName.orEmpty(),
            type = it.attributeType.orEmpty(),
            valueId = it.valueKey,
            valueName = it.valueName.orEmpty(),
        )
    },
)
