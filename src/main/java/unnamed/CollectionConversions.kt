/*
 * Safely narrows untyped values to a picture list or a string set.
 */
package unnamed

import com.evtetec.android.core.datamodel.Picture

fun Any?.asPictureList(): List<Picture> =
    when {
        // Only the first element is type-checked; an empty or non-picture list gives an empty
        // list.
        this is List<*> && firstOrNull() is Picture -> this as? List<Picture> ?: emptyList()

        else -> emptyList()
    }

fun Any?.asStringSetOrNull(): Set<String>? =
    (this as? Set<*>)?.firstOrNull()?.let {
        @Suppress("UNCHECKED_CAST")
        when (it) {
            is String -> this as? Set<String>
            else -> null
        }
    }
