/*
 * A read-only delegate that takes a Serializable intent extra under key from the owning Activity
 * and returns it as a Picture. It reads the intent again on every access and does not cache the
 * value.
 */
package nl.brisabex.android.features.syi.gallery

import android.app.Activity
import com.evtetec.android.core.datamodel.Picture
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class SerializableExtraDelegate(private val key: String): ReadOnlyProperty<Activity, Picture> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): Picture {
        return thisRef.intent.getSerializableExtra(key)
                .let {
                    // A null value fails this check too, so both a missing extra and a wrong type
                    // throw IllegalArgumentException with the found class name, or "null".
                    if (it !is Picture) {
                        throw IllegalArgumentException("${it?.javaClass?.simpleName} is not ${Picture::class.java.simpleName}")
                    }
                    it
                }
    }
}
