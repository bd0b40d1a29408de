/*
 * Holds the resource ids for the barcode how-to and scanner screens. get returns book when isBook
 * is true, otherwise notBook.
 */
package nl.brisabex.android.features.syi.barcode

abstract class BarcodesStrings {
    abstract val barcodeExample: Int
    abstract val howtoHeader2: Int
    abstract val howtoImage: Int
    abstract val howtoMessage1: Int
    abstract val howtoMessage2: Int
    abstract val promptMessage: Int
    abstract val scannerMessage: Int
    abstract val scannerErrorMessage: Int

    companion object {
        fun get(isBook: Boolean): BarcodesStrings =
            if(isBook) book else notBook
    }
}
