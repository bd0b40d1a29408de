/*
 * Merges a LiveData database source and a network call into one Resource stream. It starts as
 * loading and reads the database once so shouldFetch can decide whether to mirror the database as
 * success or to fetch. During a fetch, database values are shown as loading. On success the
 * response is saved off the main thread and a fresh loadFromDb is published as success; on error,
 * onFetchFailed runs and database values are republished as error.
 */
package com.evtetec.android.networking.mpapi

import android.annotation.SuppressLint
import android.os.AsyncTask
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

/**
 * Helper for using local DB and network together
 *
 * @param ResultType
 * @param RequestType
 */
abstract class NetworkBoundDbResource<ResultType, RequestType> {
    private val result: MediatorLiveData<Resource<ResultType>> = MediatorLiveData()
    /**
     * The initial loading(null) is set before loadFromDb is called, so observers see loading
     * before any database value arrives.
     */
    private val dbSource: LiveData<ResultType> = result.apply { value = Resource.loading(null) }
        .let { loadFromDb() }

    init {
        // The source is removed on its first value so shouldFetch runs only once; later addSource
        // calls re-attach the same LiveData with a different observer.
        result.addSource(dbSource) { db ->
            result.removeSource(dbSource)
            if (shouldFetch(db)) {
                @Suppress("UNCHECKED_CAST")
                fetchFromNetwork(dbSource as LiveData<ResultType>)
            } else {
                result.addSource(dbSource) { db1 -> result.value = Resource.success(db1) }
            }
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val call: LiveData<Resource<RequestType>> = createCall()
        result.addSource(dbSource) { db -> result.value = Resource.loading(db) }
        result.addSource(call) { response: Resource<RequestType>? ->
            // keep listening to the call while it is still loading
            if (call.value?.status != ResourceStatus.LOADING) {
                result.removeSource(call)
            }
            // The database observer is detached on every call emission, so database changes stop
            // reaching result until the success or error branch attaches a new source.
            result.removeSource(dbSource)
            if (response != null && response.status == ResourceStatus.SUCCESS) {
                saveResultAndReInit(response)
            } else if (response != null && response.status == ResourceStatus.ERROR) {
                onFetchFailed()
                result.addSource(dbSource) { db -> result.value = Resource.error(response.message, db) }
            }
        }
    }

    @MainThread
    private fun saveResultAndReInit(response: Resource<out RequestType>) {
        // saveCallResult is marked for a worker thread, so it runs inside an AsyncTask instead of
        // on the main thread where this is called.
        SaveResultTask(response).execute()
    }

    @SuppressLint("StaticFieldLeak")
    private inner class SaveResultTask(response: Resource<out RequestType>) : AsyncTask<Void?, Void?, Void?>() {
        val response: Resource<RequestType> = response as Resource<RequestType>

        override fun doInBackground(vararg voids: Void?): Void? {
            saveCallResult(response.data)
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            // onPostExecute runs on the main thread, so addSource is allowed here; loadFromDb is
            // called again to read the rows just saved.
            result.addSource(loadFromDb()) { newData -> result.value = Resource.success(newData) }
        }
    }

    /**
     * Here we get a live data with a ViewModel type
     */
    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    /**
     * Save the result
     *
     * @param item
     */
    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType?)

    /**
     * Here we get a live data with an API type
     *
     * @return
     */
    @MainThread
    protected abstract fun createCall(): LiveData<Resource<RequestType>>

    /**
     * Decide if we want to make an API call
     *
     * @param data
     * @return
     */
    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * On fail
     */
    @MainThread
    protected fun onFetchFailed() {}

    /**
     * As LiveData
     */
    val asLiveData: LiveData<Resource<ResultType>>
        get() = result
}
