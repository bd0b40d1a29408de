/*
 * A delegate that reads a required string from the fragment's arguments on every access; it throws
 * when no arguments are set, and a missing or null key throws IllegalArgumentException.
 */
package com.evtetec.android.features.syi.util

import androidx.fragment.app.Fragment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun stringArg(key: String): ReadOnlyProperty<Fragment, String> = object : ReadOnlyProperty<Fragment, String> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>) =
        thisRef.requireArguments().getString(key) ?: throw IllegalArgumentException("$key not found")
}
