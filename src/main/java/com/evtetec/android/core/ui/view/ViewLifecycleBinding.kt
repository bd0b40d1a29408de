/*
 * Provides a fragment property delegate that stores a value, adds itself as an observer to the
 * fragment's view lifecycles, and drops the value when such a lifecycle is destroyed.
 */
package com.evtetec.android.core.ui.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate holding a value tied to the fragment's view lifecycle; the value is cleared when the view is destroyed.
 */
fun <T> Fragment.viewLifecycleBinding(): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?>, DefaultLifecycleObserver {

        private var binding: T? = null

        init {
            // Observing with the fragment as owner adds this observer to each new view lifecycle
            // delivered, so recreated views are cleared too; null owners are skipped.
            this@viewLifecycleBinding.viewLifecycleOwnerLiveData.observe(this@viewLifecycleBinding) { lifecycleOwner ->
                lifecycleOwner?.lifecycle?.addObserver(this)
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            binding = value
        }

        // Throws IllegalStateException whenever the stored value is null, including after an
        // explicit null assignment.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            binding ?: error("Called before onCreateView or after onDestroyView.")

        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }
    }
