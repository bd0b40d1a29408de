package com.evtetec.android.core.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The flow as live data that passes a value on only when it differs from the one before. */
fun <T> Flow<T>.asDistinctLiveData(): LiveData<T> = distinctUntilChanged().asLiveData()
