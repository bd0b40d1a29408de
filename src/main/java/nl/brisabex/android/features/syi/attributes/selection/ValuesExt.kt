/*
 * Stores or removes an attribute's answer in Values by branching on the attribute's type.
 * Multi-select answers go through addToSet and removeFromSet, and every other type is written or
 * removed under a single key. The attribute-based add returns the receiver unchanged when the
 * attribute, its key or its type is null, and otherwise delegates to the key-and-type overload.
 */
package nl.brisabex.android.features.syi.attributes.selection

import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.Values

/**
 * Passes each returned Values into the next call; elements that are not Strings are passed as
 * null.
 */
private fun Values.addAll(key: String, values: List<*>): Values {
    var result = this
    values.forEach {
        result = result.addToSet(key, it as? String)
    }
    return result
}

fun Values.add(
    key: String,
    type: Syi2Form.Attribute.Type,
    value: Any?
) : Values {
    return when (type) {
        Syi2Form.Attribute.Type.MULTI_SELECT -> when {
            value is List<*> -> addAll(key, value)
            else -> addToSet(key, value as? String)
        }
        Syi2Form.Attribute.Type.SINGLE_SELECT -> setString(key, value as? String)
        Syi2Form.Attribute.Type.TEXT -> setString(key, value as? String)
        // Numeric answers accept a Long or a numeric String, so "42" becomes 42L, while "4.2" or
        // any other type gives null.
        Syi2Form.Attribute.Type.NUMERIC -> setLong(key, value.toLongOrN())
    }
}

fun Values.remove(attribute: Syi2Form.Attribute?, value: Any?): Values {
    return when (attribute?.attributeType) {
        null -> this
        Syi2Form.Attribute.Type.MULTI_SELECT -> removeFromSet(attribute.key!!, value as? String)
        else -> remove(attribute.key!!)
    }
}

fun Values.add(attribute: Syi2Form.Attribute?, value: Any?): Values {
    if (attribute == null) return this

    val key = attribute.key ?: return this
    val type = attribute.attributeType ?: return this

    return add(key, type, value)
}

private fun Any?.toLongOrN(): Long? {
    return this as? Long ?: (this as? String)?.toLongOrNull()
}
