package nl.brisabex.android.chat.systemmsg

import com.evtetec.android.core.datamodel.shipping.BarcodeType
import java.io.Serializable
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.datamodel.chat.MessageAction

/**
 * A message of the platform in a conversation (e.g. a shipping label is ready): a header, a body
 * with text, actions, an information link and optionally a barcode or shipping label, and a footer.
 * The theme names the carrier whose colours and logo are shown.
 */
data class SystemMessage(
    val theme: String? = null,
    val header: SystemMessageHeader? = null,
    val body: SystemMessageBody? = null,
    val footer: SystemMessageFooter? = null,
) : Serializable

data class SystemMessageHeader(
    val title: String? = null,
) : Serializable

data class SystemMessageBody(
    val text: String? = null,
    val actions: List<MessageAction>? = null,
    val information: MessageAction? = null,
    val barcodeC128: BarcodeC128? = null,
    val shippingLabel: ShippingLabel? = null,
) : Serializable

data class SystemMessageFooter(
    val text: String? = null,
) : Serializable

/**
 * A Code 128 barcode to show at the drop-off point, with the parcel's receiver and service.
 */
data class BarcodeC128(
    val value: String? = null,
    val receiverAddress: UserAddress? = null,
    val service: PackageType? = null,
) : Serializable

/**
 * The carrier's service for the parcel: its label and how it is delivered.
 */
data class PackageType(
    val label: String? = null,
    val deliveryMethod: String? = null,
) : Serializable

data class ShippingLabel(
    val receiverAddress: UserAddress? = null,
    val service: PackageType? = null,
    val codeType: BarcodeType? = null,
    val codeValue: String? = null,
) : Serializable
