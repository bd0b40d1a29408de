/*
 * Works as a property delegate that gets the view model once from ViewModelProvider with
 * Ryi2ViewModel.factory() and gives back that same instance on later reads.
 */
package nl.brisabex.android.features.syi.ryi

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Lazily obtains the Ryi2ViewModel from the activity's ViewModelStore and caches it.
class Ryi2ViewModelDelegate : ReadOnlyProperty<FragmentActivity, Ryi2ViewModel> {
    private var cached: Ryi2ViewModel? = null

    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): Ryi2ViewModel {
        // Only the first read goes to the provider. The result is kept in this delegate instance,
        // and Ryi2Activity creates one per activity object.
        if (cached == null) {
            cached = ViewModelProvider(thisRef.viewModelStore, Ryi2ViewModel.factory()).get(Ryi2ViewModel::class.java)
        }
        return cached!!
    }
}
