/*
 * Groups a chat message with a barcode's target width and height.
 */
package nl.brisabex.android.chat.shipping

import nl.brisabex.android.datamodel.chat.Message

data class Input(
    val message: Message,
    val barcodeWidth: Int,
    val barcodeHeight: Int
)
