/*
 * Declares the integer values the barcode screens need for scanner, how-to and prompt content, and
 * get returns one of two shared instances depending on whether the item is a book.
 */
package com.evtetec.android.features.syi.barcode

internal abstract class BarcodesStrings {

    abstract val scannerMessage: Int

    abstract val scannerErrorMessage: Int

    abstract val howtoHeader2: Int

    abstract val howtoMessage1: Int

    abstract val howtoMessage2: Int

    abstract val howtoImage: Int

    abstract val promptMessage: Int

    abstract val barcodeExample: Int

    companion object {

        fun get(isBook: Boolean): BarcodesStrings = if (isBook) book else notBook
    }
}
