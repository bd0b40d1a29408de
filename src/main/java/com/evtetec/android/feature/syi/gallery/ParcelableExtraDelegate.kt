/*
 * Property delegate that reads a Parcelable intent extra by key from the hosting activity on every
 * access.
 */
package com.evtetec.android.feature.syi.gallery

import android.app.Activity
import android.os.Parcelable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ParcelableExtraDelegate<T>(
    private val key: String
) : ReadOnlyProperty<Activity, T> {

    /**
     * Returns the extra only when it is a GalleryActivity.Source; a missing extra throws with the
     * message "null is not Source", and any other type is named by its class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        return when (val extra = thisRef.intent.getParcelableExtra<Parcelable>(key)) {
            is GalleryActivity.Source -> extra as T
            else -> throw IllegalArgumentException("${extra?.javaClass?.simpleName} is not ${GalleryActivity.Source::class.java.simpleName}")
        }
    }
}
