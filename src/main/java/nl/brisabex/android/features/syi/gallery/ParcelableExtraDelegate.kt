/*
 * Reads a required GalleryActivity.Source from the activity's intent extra under the given key.
 * The lookup is repeated on every property access, with no caching.
 */
package nl.brisabex.android.features.syi.gallery

import android.app.Activity
import android.os.Parcelable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ParcelableExtraDelegate(private val key: String) : ReadOnlyProperty<Activity, GalleryActivity.Source> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): GalleryActivity.Source {
        val extra = thisRef.intent.getParcelableExtra<Parcelable>(key)
        // A missing extra gives "null is not Source" in the message, and a different Parcelable
        // gives its class name.
        if (extra !is GalleryActivity.Source) throw IllegalArgumentException("${extra?.javaClass?.simpleName} is not ${GalleryActivity.Source::class.java.simpleName}")
        return extra
    }
}
