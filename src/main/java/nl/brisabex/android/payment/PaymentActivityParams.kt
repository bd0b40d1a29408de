/*
 * Carries a payment screen's inputs across an Android Parcel: an order, optional payment methods,
 * two flags, optional profile and ad strings, an ad id and two enum values. The secondary
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor.
 */
package nl.brisabex.android.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import nl.brisabex.android.capi.json.Order
import nl.brisabex.android.datamodel.chat.payment.PaymentMethod
import nl.brisabex.android.features.placing.core.adfeatures.PaymentItemType
import nl.brisabex.android.fragment.PaymentOrigin

@StabilityInferred(parameters = 0)
class PaymentActivityParams() : Parcelable {
    lateinit var order: Order
    var paymentMethods: MutableList<PaymentMethod>? = null
    var ocpBlocked: Boolean = false
    var featureInvolved: Boolean = false
    var userProfile: String? = null
    var adUrn: String? = null
    var partialAdId: Long = -1
    lateinit var paymentItemType: PaymentItemType
    lateinit var paymentOrigin: PaymentOrigin

    /**
     * Each read must match the write at the same position in writeToParcel. A new field has to be
     * added to both methods at the same place, or every later value is read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        order = parcel.readSerializable() as Order
        paymentMethods = parcel.createTypedArrayList(PaymentMethod.CREATOR)
        ocpBlocked = parcel.readByte() != 0.toByte()
        featureInvolved = parcel.readByte() != 0.toByte()
        userProfile = parcel.readString()
        adUrn = parcel.readString()
        partialAdId = parcel.readLong()
        // Enums travel as ordinals, so both ends must share the same constant order. An
        // out-of-range int throws ArrayIndexOutOfBoundsException.
        paymentItemType = PaymentItemType.values().get(parcel.readInt())
        paymentOrigin = PaymentOrigin.values().get(parcel.readInt())
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // order, paymentItemType and paymentOrigin are lateinit and must be assigned before
        // writing, or reading them throws UninitializedPropertyAccessException.
        parcel.writeSerializable(order)
        // A null list is written as length -1, which createTypedArrayList turns back into null.
        parcel.writeTypedList(paymentMethods)
        parcel.writeByte(if (ocpBlocked) 1 else 0)
        parcel.writeByte(if (featureInvolved) 1 else 0)
        parcel.writeString(userProfile)
        parcel.writeString(adUrn)
        parcel.writeLong(partialAdId)
        parcel.writeInt(paymentItemType.ordinal)
        parcel.writeInt(paymentOrigin.ordinal)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentActivityParams> {
        override fun createFromParcel(parcel: Parcel): PaymentActivityParams = PaymentActivityParams(parcel)

        override fun newArray(size: Int): Array<PaymentActivityParams?> = arrayOfNulls(size)
    }
}
