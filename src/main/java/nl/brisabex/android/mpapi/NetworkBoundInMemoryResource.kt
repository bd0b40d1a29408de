package nl.brisabex.android.mpapi

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Same flow as NetworkBoundDbResource, but the result is saved synchronously inside the observer,
 * so the local source is re-added only after saveCallResult returns.
 */
abstract class NetworkBoundInMemoryResource<ResultType, RequestType> {
    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * The abstract loadFromLocalStorage runs from the base constructor, before a subclass's own
     * properties are initialised.
     */
    init {
        result.value = Resource.loading(null)
        loadFromLocalStorage().let { localSource ->
            result.addSource(localSource, LocalSourceObserver(localSource))
        }
    }

    /**
     * Decides on the first local value whether to fetch from the network or to keep serving the local data.
     */
    private inner class LocalSourceObserver(private val localSource: LiveData<ResultType>) : Observer<ResultType> {
        override fun onChanged(data: ResultType) {
            result.removeSource(localSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(localSource)
            } else {
                result.addSource(localSource, LocalSourceValueObserver())
            }
        }
    }

    /**
     * When the local source changes, we emit a new [Resource] with the success status and the local data.
     */
    private inner class LocalSourceValueObserver : Observer<ResultType> {
        override fun onChanged(newData: ResultType) {
            // Null values are dropped, so SUCCESS never carries null data; the last emitted state
            // stays.
            if (newData != null) {
                result.value = Resource.success(newData)
            }
        }
    }

    private inner class FetchObserver(
        private val apiResponse: LiveData<Resource<RequestType>>,
        private val localSource: LiveData<ResultType>
    ) : Observer<Resource<RequestType>?> {
        override fun onChanged(response: Resource<RequestType>?) {
            if (apiResponse.value?.status != ResourceStatus.LOADING) {
                result.removeSource(apiResponse)
            }
            if (response?.status == ResourceStatus.LOADING) return
            result.removeSource(localSource)
            if (response?.status == ResourceStatus.SUCCESS) {
                // The cast is unchecked, so a SUCCESS response without data reaches saveCallResult
                // as null.
                @Suppress("UNCHECKED_CAST")
                saveCallResult(response?.data as RequestType)
                result.addSource(localSource, FetchValueObserver())
            } else {
                onFetchFailed()
                result.addSource(localSource, FetchErrorObserver(response))
            }
        }
    }

    /**
     * After a successful fetch, we emit a new [Resource] with the success status and the local data.
     */
    private inner class FetchValueObserver : Observer<ResultType> {
        override fun onChanged(newData: ResultType) {
            if (newData != null) {
                result.value = Resource.success(newData)
            }
        }
    }

    /**
     * After a failed fetch, we emit a new [Resource] with the error status, the response message and the local data.
     */
    private inner class FetchErrorObserver(
        private val response: Resource<*>?
    ) : Observer<ResultType> {
        /**
         * Unlike the success observers, this emits even when the local data is null.
         */
        override fun onChanged(newData: ResultType) {
            result.value = Resource.error(response?.message, newData)
        }
    }

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun createCall(): LiveData<Resource<RequestType>>

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    open fun onFetchFailed() {}

    @MainThread
    internal fun fetchFromNetwork(localSource: LiveData<ResultType>) {
        createCall().let { data ->
            result.addSource(localSource, object : Observer<ResultType> {
                override fun onChanged(newData: ResultType) {
                    result.value = Resource.loading(newData)
                }
            })
            result.addSource(data, FetchObserver(data, localSource))
        }
    }

    val asLiveData: LiveData<Resource<ResultType>>
        get() = result

    @MainThread
    protected abstract fun loadFromLocalStorage(): LiveData<ResultType>
}
