/*
 * Two view states: Correct carries every label field plus a barcode bitmap and its text, while
 * Incorrect is a single object carrying nothing.
 */
package nl.brisabex.android.chat.shipping

import android.graphics.Bitmap

sealed class ViewState {

   data class Correct(
           val company: String?,
           val fullName: String,
           val address: String,
           val packageType: String,
           val barcode: Bitmap,
           val barcodeText: String,
           val messageText: String?,
           val themeColorRes: Int?,
           val themeLogoRes: Int?
   ) : ViewState()

   object Incorrect: ViewState()
}
