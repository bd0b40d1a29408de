/*
 * Key/value pair that can be passed by Java serialization or in an Android Parcel, where both
 * strings go in a fixed order.
 */
package nl.brisabex.android.features.placing.syi.im

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SupportedAttributeValue(
    var key: String? = null,
    var value: String? = null
) : Parcelable, Serializable {
    /**
     * Must read key then value, the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SupportedAttributeValue> {
        override fun createFromParcel(parcel: Parcel): SupportedAttributeValue {
            return SupportedAttributeValue(parcel)
        }

        override fun newArray(size: Int): Array<SupportedAttributeValue?> {
            return arrayOfNulls(size)
        }
    }
}
