/*
 * Property delegates and one Intent helper that read extras from an Activity's intent on every
 * access, not once, and fail with IllegalArgumentException when a required value is missing or has
 * the wrong type.
 */
package com.evtetec.android.features.syi.util

import android.app.Activity
import android.content.Intent
import android.os.Parcelable

import java.io.Serializable

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A missing key returns defaultValue, which is Int.MAX_VALUE unless given, so a stored
 * Int.MAX_VALUE reads the same as an absent extra.
 */
fun <T : Activity> intExtra(
    key: String,
    defaultValue: Int = Int.MAX_VALUE
): ReadOnlyProperty<T, Int> =
        object : ReadOnlyProperty<T, Int> {
            override fun getValue(thisRef: T, property: KProperty<*>) = thisRef.intent.getIntExtra(key, defaultValue)
        }

fun Intent.intExtraOrThrow(key: String): Int {
    // Int.MIN_VALUE stands for absent, so a stored Int.MIN_VALUE also throws.
    return getIntExtra(key, Int.MIN_VALUE)
        .takeIf { it != Int.MIN_VALUE }
        ?: throw IllegalArgumentException("Value for $key not found")
}

inline fun <T : Activity, reified R : Parcelable> parcelableExtra(key: String): ReadOnlyProperty<T, R> =
    object : ReadOnlyProperty<T, R> {
        override fun getValue(thisRef: T, property: KProperty<*>): R {
            // Reads the extra as the Parcelable base type, then casts it to R; a missing extra and
            // a wrong type both throw, and the message shows null for the missing case.
            val extra = thisRef.intent.getParcelableExtra<Parcelable>(key)
            return extra as? R
                ?: throw IllegalArgumentException(
                    "${extra?.javaClass?.simpleName} is not ${R::class.java.simpleName}"
                )
        }
    }

inline fun <T : Activity, reified R : Serializable> serializableExtra(key: String): ReadOnlyProperty<T, R> =
    object : ReadOnlyProperty<T, R> {
        override fun getValue(thisRef: T, property: KProperty<*>): R {
            // Works like parcelableExtra, but for Serializable extras.
            val extra = thisRef.intent.getSerializableExtra(key)
            return extra as? R
                ?: throw IllegalArgumentException(
                    "${extra?.javaClass?.simpleName} is not ${R::class.java.simpleName}"
                )
        }
    }
