/*
 * Converts the message form state into the SendMessageData sent for an ad. The ad must be set, or
 * requireNotNull throws. The ad's urn, title, seller id and nickname, trade-in flag and category
 * seed the data, while the message and the buyer's name, phone and location come from the form. A
 * TradeInRequest is attached only when trade-in is enabled.
 */
package nl.brisabex.android.activity.vip.message.model

import com.evtetec.android.core.datamodel.AttachedMedia
import com.evtetec.android.core.datamodel.TradeInRequest
import com.evtetec.android.core.datamodel.enquiry.UploadedImage

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.datamodel.SendMessageData

public fun VipMessageFormData.toSendData(): SendMessageData {
    var trackedImages: ArrayList<AttachedMedia>?
    val mpAd: MpAd = requireNotNull(this.mpAd)
    val sendMessageData = SendMessageData(mpAd.getAdUrn(), mpAd.getTitle(), mpAd.getUser()?.getUserId(), mpAd.getUser().getNickname(), mpAd.isTradeInRequestAllowed(), mpAd.getCategoryId())
    sendMessageData.setMessage(this.message)
    sendMessageData.setBuyerName(this.carForm.name)
    sendMessageData.setPhone(this.carForm.phoneNumber)
    sendMessageData.setBuyerLocation(this.carForm.location)
    if (this.isTradeInEnabled) {
        val images: List<VipMessageFormData.ImageFormData?>? = this.images
        if (images != null) {
            // Null entries and entries without an uploaded picture are dropped. Each remaining
            // picture's mediaUrl then becomes one AttachedMedia.
            val arrayList = ArrayList<UploadedImage>()
            for (imageFormData: VipMessageFormData.ImageFormData? in images) {
                val picture: UploadedImage? = imageFormData?.picture
                if (picture != null) {
                    arrayList.add(picture)
                }
            }
            trackedImages = ArrayList<AttachedMedia>(arrayList.size)
            for (image: UploadedImage in arrayList) {
                trackedImages.add(AttachedMedia(image.mediaUrl))
            }
        } else {
            trackedImages = null
        }
        val mileage: String? = this.tradeInForm.mileage
        // Mileage is parsed with toInt, so "12000" becomes 12000 and a missing mileage becomes 0.
        // Non-numeric text throws NumberFormatException.
        val tradeInRequest = TradeInRequest(this.tradeInForm.licensePlate, if (mileage != null) mileage.toInt() else 0, this.tradeInForm.defectsAndDamages, this.tradeInForm.carDetails, trackedImages)
        sendMessageData.setTradeInRequest(tradeInRequest)
    }
    return sendMessageData
}
