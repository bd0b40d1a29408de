/*
 * Combines a local LiveData store and a network call into one LiveData of Outcome values, read
 * through asLiveData. After emitting loading, it passes the store's first value to shouldFetch
 * once. Without a fetch, it mirrors the store as success. With a fetch, it shows the store as
 * loading until the call reports SUCCESS (save, then a reloaded store as success) or ERROR (the
 * store with the message). loadFromDb and shouldFetch first run from the base constructor, before
 * subclass properties are initialized.
 */
package com.evtetec.android.core.networking.mpapi

import android.annotation.SuppressLint
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import unnamed.Outcome
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import kotlin.jvm.internal.FunctionAdapter

abstract class NetworkBoundDbResource<ResultType, RequestType> constructor() {
    internal val result = MediatorLiveData<Outcome<ResultType>>()
    private val dbSource: LiveData<ResultType>

    init {
        result.value = Outcome.loading()
        dbSource = loadFromDb()

        // This observer removes itself after the first value, so the fetch decision happens once.
        // Re-adding dbSource afterwards is allowed because it is no longer a source.
        result.addSource(dbSource, FunctionObserver{ data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource, FunctionObserver { newData ->
                    result.value = Outcome.success(newData)
                })
            }
        })
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // While the call is pending, store updates surface as loading that carries the cached
        // data.
        result.addSource(dbSource, FunctionObserver{ newData ->
            result.value = Outcome.loading(newData)
        })
        // Intermediate LOADING emissions keep the call attached. Any other status, or a null
        // value, detaches it.
        result.addSource(apiResponse, FunctionObserver{ response ->
            if (apiResponse.value?.status != ResourceStatus.LOADING) {
                result.removeSource(apiResponse)
            }

            result.removeSource(dbSource)

            when (response?.status) {
                ResourceStatus.SUCCESS -> saveResultAndReInit(response!!)
                ResourceStatus.ERROR -> {
                    onFetchFailed()
                    // Every later store value is reported as an error with the call's message, so
                    // cached data stays visible alongside the failure.
                    result.addSource(dbSource, FunctionObserver { newData ->
                        result.value = Outcome.error(response?.message, newData)
                    }
                    )
                }
                else -> { }
            }
        })
    }

    internal fun saveResultAndReInit(response: Outcome<out RequestType>) {
        SaveResultTask(response).execute()
    }

    /**
     * Inner class so the task can reach saveCallResult and result. saveCallResult runs on a
     * background thread, and onPostExecute runs on the main thread, where setValue is permitted.
     */
    @SuppressLint("StaticFieldLeak")

    internal inner class SaveResultTask(val response: Outcome<out RequestType>) : AsyncTask<Void?, Void?, Void?>() {

        override fun doInBackground(vararg voids: Void?): Void? {
            saveCallResult(response.data)
            return null
        }

        override fun onPostExecute(v: Void?) {
            // The original dbSource was removed from result above, so a fresh LiveData is loaded
            // and observed instead.
            val reloadedDbSource = loadFromDb()
            result.addSource(reloadedDbSource, FunctionObserver { newData ->
                result.setValue(Outcome.success(newData))
            })
        }

    }

    protected abstract fun createCall(): LiveData<Outcome<RequestType>>

    protected fun onFetchFailed() {}

    val asLiveData: LiveData<Outcome<ResultType>> get() = result

    protected abstract fun shouldFetch(data: ResultType): Boolean

    protected abstract fun loadFromDb(): LiveData<ResultType>

    protected abstract fun saveCallResult(data: RequestType?)

    /**
     * Wraps a lambda as an Observer. Equality and hashing use the wrapped function, so two
     * wrappers of the same lambda instance compare equal.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) :
        Observer<T>,
        FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> {
            return function
        }


        override fun equals(other: Any?): Boolean {
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }
            return getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(value: T) {
            function(value)
        }
    }
}
