package com.evtetec.android.core.utils.livedata

import androidx.lifecycle.LiveData

/**
 * A LiveData that holds null and never changes, for when there is nothing to load.
 */
class AbsentLiveData<T> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        @JvmStatic
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
