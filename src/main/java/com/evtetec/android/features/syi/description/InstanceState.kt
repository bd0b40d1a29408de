/*
 * Holds a view's saved state across recreation: the chosen suggestion strings and whether the view
 * was closed by hand. The parcel constructor and writeToParcel must use the same order: superclass
 * state first, then the strings, then the flag. CREATOR rebuilds instances from a parcel.
 */
package com.evtetec.android.features.syi.description

import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class InstanceState : View.BaseSavedState {

    var selectedSuggestions: Set<String> = setOf()

    var manuallyClosed: Boolean = false

    @Suppress("Unused")
    constructor(parcel: Parcel) : super(parcel) {
        // A null array yields an empty set.
        selectedSuggestions = parcel.createStringArray()?.toSet() ?: setOf()
        manuallyClosed = parcel.readByte() == 1.toByte()
    }

    constructor(source: Parcelable) : super(source)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeStringList(selectedSuggestions.toList())
        out.writeByte(if (manuallyClosed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InstanceState> {
        override fun createFromParcel(parcel: Parcel): InstanceState {
            return InstanceState(parcel)
        }
        override fun newArray(size: Int): Array<InstanceState?> {
            return arrayOfNulls(size)
        }
    }
}
