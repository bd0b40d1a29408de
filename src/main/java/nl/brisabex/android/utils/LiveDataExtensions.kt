package nl.brisabex.android.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

/**
 * Variant of observe that uses Kotlin lambdas for the observer argument.
 */
fun <T> LiveData<T>.observeK(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer { observer(it) })
}

/**
 * Observes a status-emitting LiveData and removes the observer itself when the status updates to success or error.
 */
fun <T : Resource<*>> LiveData<T>.observeOnce(observer: (T) -> Unit) {
    // observeForever ignores lifecycles. The observer is removed only on SUCCESS or ERROR, so a
    // source that never reaches either keeps it registered.
    observeForever(OneShotObserver(observer, this))
}

private class OneShotObserver<T : Resource<*>>(private val observer: (T) -> Unit, private val source: LiveData<T>) : Observer<T> {
    override fun onChanged(repoResource: T?) {
        // Every emission, including loading states, reaches the callback before the removal check.
        observer(repoResource as T)
        if (repoResource?.status == ResourceStatus.SUCCESS || repoResource?.status == ResourceStatus.ERROR) {
            source.removeObserver(this)
        }
    }
}
