/*
 * Turns a possibly null product lookup response into a screen command or a dialog layout, and
 * checks a scanned barcode's format against a fixed set. toCmd builds a ProductInfo first, so a
 * null response gives all-empty fields. It then picks ShowEmptyProductInfo when the title is
 * empty, keeping the caller's category ids. Otherwise it picks ShowProductInfo, whose ids come
 * from the response's category.
 */
@file:JvmName("BarcodeScannerViewModelKt")

package nl.brisabex.android.features.syi.barcode

import com.evtetec.android.core.datamodel.ProductInfo

import nl.brisabex.android.syi.R

internal fun BarcodeAnalyzer.HzBarcode.isSupported() =
    SUPPORTED_FORMATS.contains(format)

internal fun BarcodeApi.ProductInfoResponse?.toCmd(barcode: BarcodeAnalyzer.HzBarcode, l1id: Int?, l2id: Int?) =
    with(toProductInfo(barcode.value)) {
        if (isEmpty()) BarcodeScannerViewModel.Cmd.ShowEmptyProductInfo(barcode, l1id, l2id)
        else BarcodeScannerViewModel.Cmd.ShowProductInfo(this)
    }

internal fun BarcodeApi.ProductInfoResponse?.toDialogLayout() =
    if (hasProductInfo) R.layout.barcode_product_found_dialog
    else R.layout.barcode_product_not_found_dialog

private fun ProductInfo.isEmpty() = title.isEmpty()

/**
 * Uses the same empty-title rule as ProductInfo.isEmpty, so the dialog layout and the command
 * agree. A whitespace-only title counts as found.
 */
private val BarcodeApi.ProductInfoResponse?.hasProductInfo get() = this?.title.orEmpty().isNotEmpty()

private fun BarcodeApi.ProductInfoResponse?.toProductInfo(barcode: String) =
    ProductInfo(
        title = this?.title.orEmpty(),
        description = this?.description.orEmpty(),
        barcode = barcode,
        l1id = this?.category?.parentCategoryId,
        l2id = this?.category?.categoryId,
        attrs = (this?.attributes ?: emptyList()).map {
            ProductInfo.Attribute(
                it.attributeKey.orEmpty(),
                it.attributeName.orEmpty(),
                it.attributeType.orEmpty(),
                it.valueKey,
                it.valueName.orEmpty()
            )
        })

// Barcode format codes of the EAN and UPC variants
private val SUPPORTED_FORMATS = setOf(64, 32, 512, 1024)
