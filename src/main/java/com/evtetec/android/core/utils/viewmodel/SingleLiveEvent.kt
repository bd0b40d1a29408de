package com.evtetec.android.core.utils.viewmodel

import androidx.lifecycle.LiveData
import unnamed.ViewEventStream

fun <T: Any> LiveData<T>.toSingleEvent(): ViewEventStream<T> {
    val result = ViewEventStream<T>()
    result.addSource(this) {
        result.value = it
    }
    return result
}

fun LiveData<Boolean>.toVoidSingleEvent(): ViewEventStream<Void> {
    val result = ViewEventStream<Void>()
    result.addSource(this) {
        // Each true value triggers one call; false values are ignored and emit nothing.
        if (it) {
            result.call()
        }
    }
    return result
}
