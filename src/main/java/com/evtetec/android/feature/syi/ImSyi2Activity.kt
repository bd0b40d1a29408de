/*
 * Instant-match variant of the Syi2 screen: it takes suggested categories and its view model's
 * factory from the intent's imData, and sets up DI for instant match.
 */
package com.evtetec.android.feature.syi

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.feature.syi.di.Syi2Di
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import unnamed.imData

class ImSyi2Activity : Syi2Activity() {

    /**
     * Empty when the intent has no imData or no legacy categories.
     */
    override val suggestedCategories: List<Int>
        get() = intent.imData?.suggestedCategoriesLegacy ?: emptyList()

    override fun initDi() = Syi2Di.initForImSyi()

    // Created once per activity, with a factory built from the instant-match data in the intent
    override val viewModel: Syi2ViewModel by object : ReadOnlyProperty<FragmentActivity, Syi2ViewModel> {
        private var cached: Syi2ViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): Syi2ViewModel {
            if (cached == null) {
                // The store keys models by class, so a recreated activity gets the stored model
                // back, and the factory only builds one when none is stored.
                cached = ViewModelProvider(thisRef.viewModelStore, Syi2ViewModelFactory.factory(intent.imData))
                    .get(Syi2ViewModel::class.java)
            }
            return cached!!
        }
    }
}
