package com.evtetec.android.core.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The values of this LiveData for which predicate holds; the others are not passed on.
 */
fun <T> LiveData<T>.filter(predicate: (T) -> Boolean): LiveData<T> = MediatorLiveData<T>().also { result ->
    result.addSource(this) { value ->
        if (predicate(value)) {
            result.value = value
        }
    }
}
