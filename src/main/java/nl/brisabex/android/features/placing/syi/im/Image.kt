/*
 * Carries an image's uri and optional id across Android Parcel boundaries, writing and reading
 * both strings in the same order.
 */
package nl.brisabex.android.features.placing.syi.im

import android.os.Parcel
import android.os.Parcelable

data class Image(
    var uri: String,
    var id: String? = null
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; a null uri becomes an empty string
     * while id stays nullable.
     */
    constructor(parcel: Parcel) : this(
        uri = parcel.readString() ?: "",
        id = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {

        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
