/*
 * A property delegate that reads a serializable intent extra by key from the owning activity on
 * every access and accepts only a Picture.
 */
package com.evtetec.android.features.syi.gallery

import android.app.Activity
import com.evtetec.android.core.datamodel.Picture
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class SerializableExtraDelegate(
    private val key: String
) : ReadOnlyProperty<Activity, Serializable> {

    override fun getValue(thisRef: Activity, property: KProperty<*>): Serializable {
        val serializable = thisRef.intent.getSerializableExtra(key)
        // A missing extra also fails this check, and the message then names null as the class.
        require(serializable is Picture) { "${serializable?.javaClass?.simpleName} is not ${Picture::class.java.simpleName}" }
        return serializable
    }
}
