/*
 * Gives view models a coroutine scope that runs on the main dispatcher by default and is cancelled
 * when the view model is cleared.
 */
package com.evtetec.android.core.utils.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class ScopedViewModel(
    mainDispatcher: CoroutineContext = Dispatchers.Main
) : ViewModel(), CoroutineScope {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = job + mainDispatcher

    /**
     * Maps every value of this LiveData with the suspending [transform], launched in this scope.
     */
    protected fun <T, R> LiveData<T>.mapSuspend(transform: suspend (T) -> (R)): LiveData<R> {
        val result = MediatorLiveData<R>()
        result.addSource(this) {
            // Each source value starts its own coroutine, so results may be posted out of order.
            launch {
                result.postValue(transform(it))
            }
        }
        return result
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
