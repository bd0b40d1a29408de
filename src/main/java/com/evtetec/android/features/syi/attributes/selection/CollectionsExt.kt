/*
 * Helpers for turning stored attribute values into typed results. valueForType picks the
 * conversion from the attribute type: the first element as Long or String, the whole list for
 * multi-select, or null.
 */
package com.evtetec.android.features.syi.attributes.selection

import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Syi2Form.Attribute.Type.MULTI_SELECT
import com.evtetec.android.features.syi.Syi2Form.Attribute.Type.NUMERIC
import com.evtetec.android.features.syi.Syi2Form.Attribute.Type.SINGLE_SELECT
import com.evtetec.android.features.syi.Syi2Form.Attribute.Type.TEXT

/**
 * With duplicate first values the later pair wins, e.g. [(a,1),(a,2)] gives {a=2}.
 */
internal fun <F, S> List<Pair<F, S>>.asMap(): Map<F, S> = associate { (first, second) -> first to second }

/**
 * A null or empty list, or a first element such as "12a" that is not a Long, gives null instead of
 * throwing.
 */
private fun List<Any>?.firstAsLongOrNull() = this?.firstOrNull()?.let {
    try {
        it.toString()
            .toLong()
    } catch (e: NumberFormatException) {
        null
    }
}

private fun List<Any>?.firstAsStringOrNull() = this?.firstOrNull()?.toString()

internal fun <T> List<T>.toArrayList() = ArrayList(this)

/**
 * A null entry, null value or unlisted type gives null.
 */
internal fun Map.Entry<String, List<Any>>?.valueForType(type: Syi2Form.Attribute.Type?): Any? {
    return when (type) {
        NUMERIC -> this?.value?.firstAsLongOrNull()
        TEXT, SINGLE_SELECT -> this?.value?.firstAsStringOrNull()
        MULTI_SELECT -> this?.value
        else -> null
    }
}
