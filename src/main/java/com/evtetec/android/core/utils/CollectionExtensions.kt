package com.evtetec.android.core.utils

/**
 * The index of the element, or null when the list does not hold it.
 */
fun <T> List<T>.indexOfOrNull(element: T): Int? = indexOf(element).takeIf { it >= 0 }

/**
 * The index of the first element that matches, or null when none does.
 */
inline fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? =
    indexOfFirst(predicate).takeIf { it >= 0 }
