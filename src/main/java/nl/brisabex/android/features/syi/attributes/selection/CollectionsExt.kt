/*
 * Small collection helpers, mainly for turning a raw stored entry into the typed value that an
 * attribute of a given type holds.
 */
package nl.brisabex.android.features.syi.attributes.selection

import nl.brisabex.android.features.syi.Syi2Form

/**
 * Later pairs overwrite earlier ones with the same key, e.g. [(a,1),(a,2)] gives {a=2}.
 */
fun <F, S> List<Pair<F, S>>.asMap(): Map<F, S> {
    val result = mutableMapOf<F, S>()
    forEach {
        result[it.first] = it.second
    }
    return result
}

private fun List<*>?.firstAsLongOrNull(): Long? {
    return this?.firstOrNull()?.toString()?.run {
        try {
            toLong()
        } catch (_: NumberFormatException) {
            null
        }
    }
}

private fun List<*>?.firstAsStringOrNull(): String? {
    return this?.firstOrNull()?.toString()
}

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/**
 * Single-valued types read only the first element, e.g. ["42"] gives 42L for NUMERIC and ["4x"]
 * gives null; MULTI_SELECT returns the whole list.
 */
fun Map.Entry<String,List<*>?>?.valueForType(type: Syi2Form.Attribute.Type?) = when (type) {
    Syi2Form.Attribute.Type.TEXT -> this?.value?.firstAsStringOrNull()
    Syi2Form.Attribute.Type.NUMERIC -> this?.value?.firstAsLongOrNull()
    Syi2Form.Attribute.Type.SINGLE_SELECT -> this?.value?.firstAsStringOrNull()
    Syi2Form.Attribute.Type.MULTI_SELECT -> this?.value
    else -> null
}
