@file:JvmName("ProductNotFoundActivityKt")

package nl.brisabex.android.features.syi.barcode

// Prefixes the barcode value with its family name when the format is a known EAN or UPC code
internal fun BarcodeAnalyzer.HzBarcode?.withType() = listOfNotNull(
    when (this?.format) {
        // An unlisted format adds no prefix, so "0123" stays "0123" instead of "UPC 0123".
        512, 1024 -> "UPC"
        64, 32 -> "EAN"
        else -> null
    },
    this?.value
).joinToString(" ")
