package nl.brisabex.android.activity.vip.message.model

import com.evtetec.android.core.datamodel.enquiry.UploadedImage

import nl.brisabex.android.datamodel.MpAd

import unnamed.FormValidation

/**
 * What the buyer filled in on the message form of an ad: the message, the contact details asked
 * for car ads and, when trade-in is on, the car offered in exchange with its pictures.
 */
data class VipMessageFormData(
    val mpAd: MpAd? = null,
    val message: String? = null,
    val carForm: CarForm = CarForm(),
    val isTradeInEnabled: Boolean = false,
    val images: List<ImageFormData?>? = null,
    val tradeInForm: TradeInForm = TradeInForm(),
    val errors: List<FormValidation.Error.Item>? = null,
) {
    data class CarForm(
        val name: String? = null,
        val phoneNumber: String? = null,
        val location: String? = null,
    )

    data class TradeInForm(
        val licensePlate: String? = null,
        val mileage: String? = null,
        val defectsAndDamages: String? = null,
        val carDetails: String? = null,
    )

    data class ImageFormData(val picture: UploadedImage? = null)
}
