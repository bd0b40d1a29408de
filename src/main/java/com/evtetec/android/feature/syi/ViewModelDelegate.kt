/*
 * Property delegate that gets an activity its Syi2ViewModel from the activity's view-model store,
 * using the model's default factory, and exposes it as the base ViewModel type.
 */
package com.evtetec.android.feature.syi

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Lazily creates the activity's Syi2ViewModel and keeps it for later reads
class ViewModelDelegate : ReadOnlyProperty<FragmentActivity, ViewModel> {
    private var cached: ViewModel? = null

    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): ViewModel {
        if (cached == null) {
            // Lookups with the same store and class return the stored instance rather than a new
            // one.
            cached = ViewModelProvider(thisRef.viewModelStore, Syi2ViewModel.factory())
                .get(Syi2ViewModel::class.java)
        }
        // Not null here, because the branch above assigns it on the first read.
        return cached!!
    }
}
