/*
 * Contract for recording a named event with optional attribute values.
 */
package com.evtetec.android.core.config

interface ExperimentTracker {
    fun track(eventName: String, attributes: Map<String, Any> = emptyMap())
}
