package com.evtetec.android.core.networking.mpapi

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import unnamed.Resource

/**
 * A generic class that can provide a resource backed by both local storage and the network.
 *
 * @param ResultType the type of the data held in local storage
 * @param RequestType the type of the network response
 */
abstract class NetworkBoundInMemoryResource<ResultType, RequestType> {
    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        result.value = Resource.loading<ResultType>(null)
        // Runs during construction, so subclass overrides are called before subclass property
        // initializers have run.
        val localSource = this.loadFromLocalStorage()
        result.addSource(localSource) { `object` ->
            result.removeSource(localSource)
            if (shouldFetch(`object`)) {
                fetchFromNetwork(localSource)
            } else {
                result.addSource(localSource) { `object` ->
                    if (`object` != null) {
                        result.value = Resource.success<ResultType>(`object`)
                    }
                }
            }
        }
    }

    private fun fetchFromNetwork(localSource: LiveData<ResultType?>) {
        val apiResponse = this.createCall()
        // While the call runs, cached data is shown as loading.
        result.addSource(localSource) { `object` ->
            result.value = Resource.loading<ResultType>(`object`)
        }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            // Removing localSource before re-adding it in either branch avoids adding the same
            // source twice with a different observer, which MediatorLiveData rejects.
            result.removeSource(localSource)
            // A SUCCESS status with null data counts as failure and takes the error branch.
            if (response?.status == ResourceStatus.SUCCESS && response?.data != null) {
                saveCallResult(response.data!!)
                // Reloads after saving, so success reflects what storage holds. Null emissions are
                // skipped.
                result.addSource(loadFromLocalStorage()) { `object` ->
                    if (`object` != null) {
                        result.value = Resource.success<ResultType>(`object`)
                    }
                }
            } else {
                onFetchFailed()
                // The error keeps the latest local value as its data.
                result.addSource(localSource) { `object` ->
                    result.value = Resource.error<ResultType>(
                        response?.message,
                        `object`,
                    )
                }
            }
        }
    }

    /**
     * Called to save the result of the API response into local storage.
     */
    @MainThread
    protected abstract fun saveCallResult(item: RequestType)

    /**
     * Called with the data in the local data store. Returning true fetches fresh data from the
     * network via [createCall].
     */
    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * Get the data from the local data source.
     */
    @MainThread
    protected abstract fun loadFromLocalStorage(): LiveData<ResultType?>

    /**
     * Create an API call that returns a `LiveData` wrapped `Resource` instance containing
     * a response type.
     */
    @MainThread
    protected abstract fun createCall(): LiveData<Resource<RequestType?>?>

    @MainThread
    open fun onFetchFailed() {
    }

    /**
     * Returns a `LiveData` wrapping our custom `Resource` class. Observe this to get
     * results/loading status/error messages.
     */
    val asLiveData: LiveData<Resource<ResultType>>
        get() = result
}
