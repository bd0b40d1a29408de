/*
 * Works like the database variant but with a local storage source that may emit null. The first
 * local value goes to shouldFetch, and the resource then either shows local values as success or
 * calls the network. Only the first network emission is used: non-null success data is saved
 * synchronously and reloaded, while anything else triggers onFetchFailed and shows local values as
 * error.
 */
package com.evtetec.android.networking.mpapi

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

/**
 * Manages a network-backed resource kept in local storage.
 * Useful for memory caching.
 */
abstract class NetworkBoundInMemoryResource<ResultType, RequestType> {
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        val localStorageSource: LiveData<ResultType?> = result.apply { value = Resource.loading(null) }
            .let { loadFromLocalStorage() }

        @Suppress("UNCHECKED_CAST")
        result.addSource(localStorageSource, Observer { localStorage: ResultType? ->
            result.removeSource(localStorageSource)
            // The first local value decides the path, even when it is null; the source was removed
            // just before, so this decision is made only once.
            if (shouldFetch(localStorage)) {
                fetchFromNetwork(localStorageSource as LiveData<ResultType>)
            } else {
                // If there is still something stored in local storage show that
                result.addSource(localStorageSource) { nullableResultType: ResultType? ->
                    nullableResultType?.let {
                        // Null local values are skipped, so result stays at loading until non-null
                        // data appears.
                        result.value = Resource.success(it)
                    }
                }
            }
        })
    }

    @MainThread
    private fun fetchFromNetwork(localSource: LiveData<ResultType>) {
        val networkSource: LiveData<Resource<RequestType>> = createCall()
        result.addSource(localSource) { newData -> result.value = Resource.loading(newData) }
        result.addSource(networkSource) { responseResource: Resource<RequestType>? ->
            result.removeSource(networkSource)
            result.removeSource(localSource)
            // A success with null data counts as a failure, which is what lets the !! on the next
            // line hold.
            if (responseResource != null && responseResource.status == ResourceStatus.SUCCESS && responseResource.data != null) {
                // Saving runs synchronously on the main thread before loadFromLocalStorage is
                // asked for the updated value.
                saveCallResult(responseResource.data!!)
                result.addSource(loadFromLocalStorage()) { resultType: ResultType? ->
                    resultType?.let {
                        result.value = Resource.success(it)
                    }
                }
            } else {
                onFetchFailed()
                // When responseResource is null, the error carries a null message.
                result.addSource(localSource) { newData ->
                    result.value = Resource.error(responseResource?.message, newData)
                }
            }
        }
    }

    @MainThread
    open fun onFetchFailed() {}

    @MainThread
    protected abstract fun loadFromLocalStorage(): LiveData<ResultType?>

    @MainThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun createCall(): LiveData<Resource<RequestType>>

    val asLiveData: LiveData<Resource<ResultType>>
        get() {
            return result
        }
}
