/*
 * Holds two fixed sets of string and drawable resource ids for the barcode scanning screens. One
 * set is for books and one for everything else. Both override the same members of BarcodesStrings,
 * so a caller picks one object and reads the prompt, scanner, error and how-to texts and the
 * images from it.
 */
package com.evtetec.android.features.syi.barcode

import com.evtetec.android.feature.syi.R

internal val notBook: BarcodesStrings = object : BarcodesStrings() {
    override val promptMessage = R.string.instantMatchBarcodeExplainBody
    override val scannerMessage = R.string.instantMatchBarcodeScannerBodyElectronics
    override val scannerErrorMessage = R.string.instantMatchBarcodeScannerElectronicsError
    override val howtoMessage1 = R.string.instantMatchBarcodeScannerQuestionElecBodyOne
    override val howtoHeader2 = R.string.instantMatchBarcodeScannerQuestionElecHeaderTwo
    override val howtoMessage2 = R.string.instantMatchBarcodeScannerQuestionElecBodyTwo
    override val howtoImage = R.drawable.barcode_illustration
    override val barcodeExample = R.drawable.barcode_example
}

/**
 * Same members as notBook, but each points at the book variant and the example image is an ISBN
 * one.
 */
internal val book: BarcodesStrings = object : BarcodesStrings() {
    override val promptMessage = R.string.instantMatchBarcodeBooksExplainBody
    override val scannerMessage = R.string.instantMatchBarcodeScannerBodyBooks
    override val scannerErrorMessage = R.string.instantMatchBarcodeScannerBooksError
    override val howtoMessage1 = R.string.instantMatchBarcodeScannerQuestionBooksBodyOne
    override val howtoHeader2 = R.string.instantMatchBarcodeScannerQuestionBooksHeaderTwo
    override val howtoMessage2 = R.string.instantMatchBarcodeScannerQuestionBooksBodyTwo
    override val howtoImage = R.drawable.barcode_book_illustration
    override val barcodeExample = R.drawable.isbn_example
}
