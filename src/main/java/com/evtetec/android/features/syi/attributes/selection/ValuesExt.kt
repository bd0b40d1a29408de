/*
 * Turns raw form input into updates on a Values object, choosing how to store it from the form
 * attribute's type. The attribute-based add and remove return the receiver unchanged when the
 * attribute or its type is missing; add also does so when the key is missing. They then dispatch
 * on the type: multi-select values go into a set, single-select and text become strings, and
 * numeric becomes a long. Each call returns a Values, so calls can be chained.
 */
package com.evtetec.android.features.syi.attributes.selection

import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.Values

/**
 * Process a new value and add it to this [Values].
 *
 * How the value is added to the attribute depends on the attributes type and the value type.
 */
fun Values.add(key: String, type: Syi2Form.Attribute.Type, value: Any?): Values {
    return when (type) {
        Syi2Form.Attribute.Type.MULTI_SELECT -> {
            // A List adds each element to the set. Any other value adds a single entry. Non-String
            // values are passed on as null.
            when (value) {
                is List<*> -> addAll(key, value)
                else -> addToSet(key, if (value is String) value else null)
            }
        }
        Syi2Form.Attribute.Type.SINGLE_SELECT -> {
            setString(key, if (value is String) value else null)
        }
        Syi2Form.Attribute.Type.TEXT -> {
            setString(key, if (value is String) value else null)
        }
        Syi2Form.Attribute.Type.NUMERIC -> {
            // Accepts only a Long or a numeric String. For example, "42" becomes 42, while "abc"
            // or 4.2 become null.
            setLong(key, value.toLongOrN())
        }
    }
}

private fun Values.addAll(key: String, values: List<*>): Values {
    // The fold passes each returned Values on to the next addToSet call. Every element is
    // therefore added to the previous result, not to the original receiver.
    return values.fold(this) { acc, current -> acc.addToSet(key, if (current is String) current else null) }
}

fun Values.remove(attribute: Syi2Form.Attribute?, value: Any?): Values {
    attribute ?: return this
    val attributeType = attribute.attributeType ?: return this
    val key = attribute.key!!
    return when (attributeType) {
        // Only multi-select drops the single given value from its set. Every other type removes
        // the whole key, whatever the value.
        Syi2Form.Attribute.Type.MULTI_SELECT -> removeFromSet(key, if (value is String) value else null)
        else -> remove(key)
    }
}

/**
 * A boxed Int fails the Long cast, so 7L gives 7 and "7" gives 7, but an Int 7 gives null.
 */
private fun Any?.toLongOrN() = (this as? Long) ?: (this as? String)?.toLongOrNull()

fun Values.add(attribute: Syi2Form.Attribute?, value: Any?): Values {
    attribute ?: return this
    val key = attribute.key ?: return this
    val attributeType = attribute.attributeType ?: return this

    return add(key, attributeType, value)
}
