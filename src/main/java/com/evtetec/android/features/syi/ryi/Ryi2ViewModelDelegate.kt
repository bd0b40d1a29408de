/*
 * Supplies a Ryi2ViewModel from the activity's ViewModelStore, built with Ryi2ViewModel.factory(),
 * and caches it after the first read.
 */
package com.evtetec.android.features.syi.ryi

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class Ryi2ViewModelDelegate : ReadOnlyProperty<FragmentActivity, Ryi2ViewModel> {

    private var cached: Ryi2ViewModel? = null

    override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): Ryi2ViewModel {
        // Only the first read queries the provider; later reads return the cached instance,
        // whatever thisRef is passed.
        if (cached == null) {
            cached = ViewModelProvider(thisRef.viewModelStore, Ryi2ViewModel.factory()).get(Ryi2ViewModel::class.java)
        }
        return cached!!
    }
}
