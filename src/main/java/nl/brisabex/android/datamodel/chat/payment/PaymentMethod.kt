package nl.brisabex.android.datamodel.chat.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethod(
    val name: String? = "",
    val brandCode: String? = "",
    val extraInfo: String? = "",
    val issuers: List<PaymentOptionIssuer>? = arrayListOf()
) : Parcelable {

    // The no-argument form leaves the text fields null and only defaults the issuers.
    constructor() : this(null, null, null)

    // Equality is by name only; anything that is not a PaymentMethod is never equal, and a null name matches only a null name.
    override fun equals(other: Any?): Boolean {
        val paymentMethod: PaymentMethod? = other as? PaymentMethod
        return paymentMethod != null && name == paymentMethod.name
    }

    /**
     * Hashes the name only, matching equals; a null name hashes to 0.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            // Reads fields in the order writeToParcel writes them: name, brandCode, extraInfo,
            // issuers. A null issuers list round-trips as null.
            return PaymentMethod(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createTypedArrayList(PaymentOptionIssuer)
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Keep this order in step with createFromParcel; reordering shifts every field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(brandCode)
        parcel.writeString(extraInfo)
        parcel.writeTypedList(issuers)
    }

    override fun describeContents(): Int {
        return 0
    }
}
