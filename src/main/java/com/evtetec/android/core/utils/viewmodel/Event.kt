package com.evtetec.android.core.utils.viewmodel

import java.io.Serializable

/**
 * Wrapper for data that represents an event which should be handled only once.
 */
open class Event<out T : Any>(private val content: T) : Serializable {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            // The flag is set before the content is returned, so every later call, from any
            // caller, gets null.
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
