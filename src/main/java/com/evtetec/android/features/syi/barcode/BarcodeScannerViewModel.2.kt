package com.evtetec.android.features.syi.barcode

import com.evtetec.android.core.datamodel.ProductInfo
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.barcode.BarcodeAnalyzer.HzBarcode
import com.evtetec.android.features.syi.barcode.BarcodeApi.ProductInfoResponse

// EAN and UPC barcode formats
private val SUPPORTED_FORMATS = setOf(
    64,
    32,
    512,
    1024,
)

/**
 * A null response, or one with a null or empty title, counts as having no product info.
 */
private val ProductInfoResponse?.hasProductInfo get() = this?.title.orEmpty().isNotEmpty()

/**
 * Only the title decides emptiness. Description and attributes are ignored.
 */
private val ProductInfo.isEmpty get() = title.isEmpty()

internal fun HzBarcode.isSupported() = format in SUPPORTED_FORMATS

internal fun ProductInfoResponse?.toCmd(barcode: HzBarcode, l1id: Int?, l2id: Int?) =
    toProductInfo(barcode.value).let { info: ProductInfo ->
        if (info.isEmpty) {
            // The not-found command carries the scanned barcode and the caller's category ids, not
            // the ids from the response.
            BarcodeScannerViewModel.Cmd.ShowEmptyProductInfo(barcode, l1id, l2id)
        } else {
            BarcodeScannerViewModel.Cmd.ShowProductInfo(info)
        }
    }

internal fun ProductInfoResponse?.toDialogLayout() =
    if (hasProductInfo) R.layout.barcode_product_found_dialog else R.layout.barcode_product_not_found_dialog

/**
 * A null response still yields a ProductInfo with empty strings, null category ids and the scanned
 * barcode.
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
