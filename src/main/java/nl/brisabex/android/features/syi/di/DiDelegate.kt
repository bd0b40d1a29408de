/*
 * Creates a value on its first read through a property delegate and keeps it until a setter
 * replaces it.
 */
package nl.brisabex.android.features.syi.di

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class DiDelegate<T : Any>(private val create: () -> T) : ReadWriteProperty<Any, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // If a value is assigned before the first read, create is never called.
        return value ?: create().also { value = it }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
    }

    companion object {
        fun <T : Any> di(create: () -> T) = DiDelegate(create)
    }
}
