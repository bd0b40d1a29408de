package nl.brisabex.android.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * All coroutines started by this view model should be started using [launch],
 * which will automatically cancel them when [onCleared] is called and the view model gets cleared.
 */
open class ScopedViewModel(mainDispatcher: CoroutineContext = Dispatchers.Main) : ViewModel(),
    CoroutineScope {
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others launched here.
     */
    private val job = SupervisorJob()

    override val coroutineContext = job + mainDispatcher

    /**
     * Returns a [LiveData] that will pass the value of this [LiveData] to the provided
     * [transform]. [transform] can be a suspending lambda, thus allowing to convert a [LiveData]
     * to another asynchronously.
     *
     * By default the `mapSuspend` runs on the [Dispatchers.Main] context. Add `withContext`
     * inside the suspending lambda in order to run the mapping in a background context.
     *
     * @param transform a function to transform the value of the source [LiveData]
     *
     * @see Transformations.map
     */
    @MainThread
    protected fun <T, R> LiveData<T>.mapSuspend(
        transform: suspend (T) -> R
    ): LiveData<R> {
        val result = MediatorLiveData<R>()
        // Each source value starts its own coroutine, so several transforms can run at once and
        // finish out of order. postValue keeps only the latest value if several land before the
        // main thread runs.
        result.addSource(this) { x ->
            launch {
                result.postValue(transform(x))
            }
        }
        return result
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine started through this scope, so no transform posts after the view
        // model is cleared.
        job.cancel()
    }
}
