/*
 * Joins a database LiveData and a network call into one LiveData of Resource values. The
 * constructor emits loading and watches loadFromDb; the first database value goes to shouldFetch.
 * When fetching, database values are re-emitted as loading while createCall is observed. On
 * success, saveCallResult runs on an AsyncTask and a fresh loadFromDb is then emitted as success.
 * On failure, database values are emitted as errors carrying the response message. init calls
 * loadFromDb before subclass properties are initialized.
 */
package nl.brisabex.android.mpapi

import android.annotation.SuppressLint
import android.os.AsyncTask
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

abstract class NetworkBoundDbResource<ResultType, RequestType> {

    /**
     * MediatorLiveData throws if a source is added again with a different observer, so each step
     * removes a source before adding it back.
     */
    private val result = MediatorLiveData<Resource<ResultType>>()
    /**
     * The first loadFromDb source, reused by every later step except the post-save reload.
     */
    private val dbSource : LiveData<ResultType>

    init {
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        this.dbSource = dbSource
        // Sources are observed only while result has active observers, so the fetch decision waits
        // until asLiveData is observed.
        result.addSource(dbSource, DbSourceObserver())
    }

    private inner class DbSourceValueObserver : Observer<ResultType> {
        override fun onChanged(data: ResultType) {
            this@NetworkBoundDbResource.result.value = Resource.success(data)
        }
    }

    /**
     * Decides on the first database value whether to fetch from the network or to keep serving the database data.
     */
    private inner class DbSourceObserver : Observer<ResultType> {
        override fun onChanged(data: ResultType) {
            // Removing first makes the fetch decision happen once, and lets dbSource be added
            // again with a new observer.
            this@NetworkBoundDbResource.result.removeSource(dbSource)
            if (this@NetworkBoundDbResource.shouldFetch(data)) {
                this@NetworkBoundDbResource.fetchFromNetwork(dbSource)
            } else {
                this@NetworkBoundDbResource.result.addSource(dbSource, DbSourceValueObserver())
            }
        }
    }

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @SuppressLint("StaticFieldLeak")
    private inner class SaveResultTask constructor(val response: Resource<RequestType>) : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg params: Void): Void? {
            this@NetworkBoundDbResource.saveCallResult(response.data)
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            val dbSource = this@NetworkBoundDbResource.loadFromDb()
            this@NetworkBoundDbResource.result.addSource(dbSource, object : Observer<ResultType> {
                override fun onChanged(newData: ResultType) {
                    this@NetworkBoundDbResource.result.value = Resource.success(newData)
                }
            })
        }
    }

    @MainThread
    internal fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val data = this.createCall()
        // While the call is in flight, cached database values are shown with loading status.
        this.result.addSource(dbSource, object : Observer<ResultType> {
            override fun onChanged(newData: ResultType) {
                this@NetworkBoundDbResource.result.value = Resource.loading(newData)
            }
        })
        this.result.addSource(data, object : Observer<Resource<RequestType>?> {
            override fun onChanged(response: Resource<RequestType>?) {
                // Stops observing the call after its first non-loading value, so one fetch leads
                // to one save or one error.
                if (data.value?.status != ResourceStatus.LOADING) {
                    this@NetworkBoundDbResource.result.removeSource(data)
                }

                if (response?.status == ResourceStatus.LOADING) {
                    return
                }

                // Detaches the loading observer so dbSource can be added again with a new observer
                // without throwing.
                this@NetworkBoundDbResource.result.removeSource(dbSource)
                // Any status other than SUCCESS, including a null response, counts as failure; for
                // example, an ERROR with message "timeout" turns each database value into
                // error("timeout", value).
                if (response?.status != ResourceStatus.SUCCESS) {
                    this@NetworkBoundDbResource.onFetchFailed()
                    this@NetworkBoundDbResource.result.addSource(dbSource, object : Observer<ResultType> {
                        override fun onChanged(newData: ResultType) {
                            this@NetworkBoundDbResource.result.value = Resource.error(response?.message, newData)
                        }
                    })
                } else {
                    // response is non-null here because its status compared equal to SUCCESS.
                    this@NetworkBoundDbResource.saveResultAndReInit(response!!)
                }
            }
        })
    }

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType?)

    @MainThread
    protected fun onFetchFailed() {
    }

    /**
     * The only output; callers observe this rather than the sources.
     */
    val asLiveData: LiveData<Resource<ResultType>>
        get() = this.result

    @MainThread
    internal fun saveResultAndReInit(response: Resource<RequestType>) {
        SaveResultTask(response).execute()
    }

    @MainThread
    protected abstract fun createCall(): LiveData<Resource<RequestType>>

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>
}
