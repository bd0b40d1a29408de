/*
 * An immutable map entry with a string key and any value, visible only within this file.
 */
package com.evtetec.android.features.syi.util

private class SimpleEntry(override val key: String, override val value: Any?) : Map.Entry<String, Any?>
