package com.evtetec.android.core.utils.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is delivered to an observer once, not again after a configuration
 * change. call() sends an event without a value.
 */
open class SingleLiveEvent<T> : MediatorLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun call() {
        value = null
    }
}

fun <T: Any> LiveData<T>.toSingleEvent(): SingleLiveEvent<T> {
    val result = SingleLiveEvent<T>()
    result.addSource(this) {
        result.value = it
    }
    return result
}

fun LiveData<Boolean>.toVoidSingleEvent(): SingleLiveEvent<Void> {
    val result = SingleLiveEvent<Void>()
    result.addSource(this) {
        // Each true value triggers one call; false values are ignored and emit nothing.
        if (it) {
            result.call()
        }
    }
    return result
}
