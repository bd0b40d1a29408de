/*
 * A property delegate that gives an activity a ViewModel of the reified type from its
 * ViewModelStore. The first read creates and caches the ViewModel.
 */
package com.evtetec.android.features.syi.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

inline fun <reified R : ViewModel> viewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory
): ReadOnlyProperty<FragmentActivity, R> =
    object : ReadOnlyProperty<FragmentActivity, R> {
        private var cached: R? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): R =
            cached.also {
                if (it == null) {
                    // The factory lambda runs only on the first read. The store returns an
                    // existing ViewModel of this class if one is present.
                    cached = ViewModelProvider(thisRef.viewModelStore, factoryProducer()).get(R::class.java)
                }
            } ?: cached!!
    }
