/*
 * Turns a chat Message into the label screen's ViewState by reading fields nested in its system
 * message attachment. Missing links anywhere in the chain come out as null, and the mapper renders
 * the barcode bitmap at the size it is given.
 */
package nl.brisabex.android.chat.shipping

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import nl.brisabex.android.R
import nl.brisabex.android.chat.systemmsg.SystemMessage
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.utils.widgets.BarcodeGenerator

/**
 * Builds the view state from the system message of a [Message]. Also checks if all the required fields are available:
 * name, address, packageType, barcode, and barcodeText are required. If any field is missing, a [ViewState.Incorrect] is returned.
 */
class SystemMessageShippingLabelMapper(private val barcodeGenerator: BarcodeGenerator) {

    /**
     * If the message, its attachment or its system message is null, every required getter returns
     * null and the result is Incorrect.
     */
    fun toViewState(message: Message?, barcodeWidth: Int, barcodeHeight: Int): ViewState =
        with(message?.attachment?.systemMessage) {
            val fullName = getFullName(this)
            val address = getAddress(this)
            val packageType = getPackageType(this)
            // The bitmap is built from the raw value without a blank check. A blank value still
            // ends as Incorrect, though, because getBarcodeText filters it out.
            val barcodeBitmap = getBarcode(this, barcodeWidth, barcodeHeight)
            val barcodeText = getBarcodeText(this)
            // Company, message text and both theme values are optional and are not part of this
            // check.
            if (listOf(fullName, address, packageType, barcodeBitmap, barcodeText).checkNotNull()) {
                // Passing the check means all five values are non-null, so the !! below cannot
                // throw.
                ViewState.Correct(
                    company = getCompany(this),
                    fullName = fullName!!,
                    address = address!!,
                    packageType = packageType!!,
                    barcode = barcodeBitmap!!,
                    barcodeText = barcodeText!!,
                    messageText = getMessageText(message),
                    themeColorRes = getThemeColorRes(this),
                    themeLogoRes = getThemeLogoRes(this)
                )
            } else {
                ViewState.Incorrect
            }
        }

    /**
     * all returns true for an empty list; here it always receives exactly five items.
     */
    private fun List<Any?>.checkNotNull(): Boolean =
        this.all {
            it != null
        }

    private fun getFullName(systemMessage: SystemMessage?): String? =
        systemMessage
            ?.body
            ?.barcodeC128
            ?.receiverAddress
            ?.userName
            ?.takeIf {
                !it.isNullOrBlank()
            }

    private fun getAddress(systemMessage: SystemMessage?): String? =
        systemMessage
            ?.body
            ?.barcodeC128
            ?.receiverAddress
            ?.twoLineAddress()
            ?.takeIf {
                !it.isNullOrBlank()
            }

    private fun getPackageType(systemMessage: SystemMessage?): String? =
        systemMessage
            ?.body
            ?.barcodeC128
            ?.service
            ?.label
            ?.takeIf {
                !it.isNullOrBlank()
            }

    private fun getBarcode(systemMessage: SystemMessage?, barcodeWidth: Int, barcodeHeight: Int): Bitmap? =
        systemMessage
            ?.body
            ?.barcodeC128
            ?.value
            ?.let {
                barcodeGenerator.getBarCode128Bitmap(it, barcodeWidth, barcodeHeight)
            }

    private fun getBarcodeText(systemMessage: SystemMessage?): String? =
        systemMessage
            ?.body
            ?.barcodeC128
            ?.value
            ?.takeIf {
                !it.isNullOrBlank()
            }

    private fun getCompany(systemMessage: SystemMessage?): String? =
        systemMessage
            ?.body
            ?.barcodeC128
            ?.receiverAddress
            ?.company
            ?.takeIf {
                !it.isNullOrBlank()
            }

    @VisibleForTesting
    fun getMessageText(message: Message?): String? =
        message
            ?.attachment
            ?.systemMessage
            ?.body
            ?.text
            ?.takeIf {
                !it.isNullOrBlank()
            }
            ?: run {
                message
                    ?.attachment
                    ?.fallbackMessage
                    ?.takeIf {
                        !it.isNullOrBlank()
                    }
            }
            ?: run {
                message?.text?.takeIf {
                    !it.isNullOrBlank()
                }
            }

    /**
     * The match is exact and case-sensitive. Only one theme value has a color, and any other
     * value, including null, keeps the default background.
     */
    private fun getThemeColorRes(systemMessage: SystemMessage?): Int? = when (systemMessage?.theme) {
        "postnl" -> R.color.postNLTheme
        else -> null
    }

    /**
     * Two theme values have a logo, one more than have a color, so a theme can change the logo
     * while the colors stay the default.
     */
    private fun getThemeLogoRes(systemMessage: SystemMessage?): Int? = when (systemMessage?.theme) {
        "postnl" -> R.drawable.logo_postnl_flat
        "bpost" -> R.drawable.logo_bpost
        else -> null
    }
}
