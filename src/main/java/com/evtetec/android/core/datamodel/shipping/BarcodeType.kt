/*
 * Enumerates two barcode kinds in the shipping model: Code 128 and QR.
 */
package com.evtetec.android.core.datamodel.shipping

enum class BarcodeType {
    BARCODE_C128,
    QR_CODE,
}
