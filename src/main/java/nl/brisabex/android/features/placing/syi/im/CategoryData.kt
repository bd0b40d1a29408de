/*
 * Holds a category id and label that can travel either as Serializable or as Parcelable, with the
 * Parcelable side written and read by hand.
 */
package nl.brisabex.android.features.placing.syi.im

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Wrapper for category data: the category ID and its GA label.
 */
data class CategoryData(var id: Int? = null, var gaLabel : String? = null): Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
                parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id is written as 0, so it reads back as id 0 rather than null. The constructor
        // must read fields in this same order.
        dest.writeInt(id ?: 0)
        dest.writeString(gaLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryData> {
        override fun createFromParcel(parcel: Parcel): CategoryData {
            return CategoryData(parcel)
        }

        override fun newArray(size: Int): Array<CategoryData?> {
            return arrayOfNulls(size)
        }
    }
}
