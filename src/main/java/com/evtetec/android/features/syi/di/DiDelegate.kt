/*
 * Property delegate that calls create on the first read and caches the result. A write replaces
 * the cached value, and later reads return it without calling create.
 */
package com.evtetec.android.features.syi.di

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Simple di delegate that lazy holds objects
 */
internal class DiDelegate<T>(private val create: () -> T) : ReadWriteProperty<Any, T> {

    private var value: T? = null

    companion object {
        /**
         * Factory function, so a property can be declared as "by di { ... }".
         */
        fun <T> di(create: () -> T) = DiDelegate(create)
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        value = value ?: create()
        return value!!
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
    }
}
