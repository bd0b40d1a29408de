/*
 * Parcelable pair of nullable id and name strings, serving as the element type of PaymentMethod's
 * issuer list, which PaymentMethod writes with writeTypedList and reads back through this
 * companion creator.
 */
package nl.brisabex.android.datamodel.chat.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentOptionIssuer(
    var id: String? = null,
    var name: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentOptionIssuer> {
        override fun createFromParcel(parcel: Parcel): PaymentOptionIssuer {
            // Reads id then name, the same order writeToParcel writes them, so swapping either
            // side would exchange the two fields.
            return PaymentOptionIssuer(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PaymentOptionIssuer?> {
            return arrayOfNulls(size)
        }
    }
}
