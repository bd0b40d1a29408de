package com.evtetec.android.feature.instantmatch.activity

import androidx.lifecycle.Observer

/**
 * [Observer] that forwards every change to [function]; two instances are equal when they wrap the same function.
 */
internal class ImActivityObserver<T>(private val function: (T)->Unit): Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality by wrapped function lets a new wrapper around the same function match one already
     * registered, for example when removing it.
     */
    override fun equals(other: Any?): Boolean =
        other is ImActivityObserver<*> && function == other.function

    /**
     * Kept consistent with equals so equal wrappers hash alike.
     */
    override fun hashCode(): Int = function.hashCode()
}
