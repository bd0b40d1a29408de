package nl.brisabex.android.features.syi.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Returns a property delegate to access a [ViewModel] scoped to the [FragmentActivity] it is read from.
 * The ViewModel is created on first access and cached afterwards.
 *
 * @param factoryProducer Produces the [ViewModelProvider.Factory] used to create the [ViewModel].
 * @param R The specific type of the [ViewModel]
 */
inline fun <reified R : ViewModel> viewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory
): ReadOnlyProperty<FragmentActivity, R> = object : ReadOnlyProperty<FragmentActivity, R> {
    // The cache belongs to this delegate instance, so the factory is produced only on the first
    // read.
    private var cached: R? = null
    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): R {
        if (cached == null) {
            val factory = factoryProducer()

            val store = thisRef.viewModelStore
            // The store keys by class, so reads from the same activity return the same ViewModel.
            cached = ViewModelProvider(store, factory).get(R::class.java)
        }
        return cached!!
    }
}
