package nl.brisabex.android.viewmodel

import androidx.lifecycle.LiveData

/**
 * Convert a regular [LiveData] into a [SingleLiveEvent].
 *
 * @see SingleLiveEvent
 */
fun <T> LiveData<T>.toSingleEvent(): SingleLiveEvent<T> =
    SingleLiveEvent<T>().apply { addSource(this@toSingleEvent) { this.value = it } }
