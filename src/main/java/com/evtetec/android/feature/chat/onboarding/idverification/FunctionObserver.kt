/*
 * Wraps a Kotlin function as a LiveData observer whose equality and hash come from that function,
 * so two wrappers of the same function compare equal.
 */
package com.evtetec.android.feature.chat.onboarding.idverification

import unnamed.Function
import unnamed.FunctionDelegateHolder
import unnamed.LiveDataObserver

/**
 * LiveData observer that forwards each value to [function].
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : LiveDataObserver<T>, FunctionDelegateHolder {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * True only for an object that is both an observer and a delegate holder with an equal
     * delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is LiveDataObserver<*> &&
            other is FunctionDelegateHolder &&
            functionDelegate == (other as FunctionDelegateHolder).functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
