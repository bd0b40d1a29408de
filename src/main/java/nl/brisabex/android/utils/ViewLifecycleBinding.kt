/*
 * Provides a property delegate that holds a fragment's view binding only while a view exists: each
 * new view lifecycle registers the delegate as its observer, and that lifecycle's destroy clears
 * the stored value.
 */
package nl.brisabex.android.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> Fragment.viewLifecycleBinding(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T>, DefaultLifecycleObserver {

        private var binding: T? = null

        init {
            viewLifecycleOwnerLiveData.observe(this@viewLifecycleBinding) { viewLifecycleOwner ->
                viewLifecycleOwner?.lifecycle?.addObserver(this)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            binding = null
        }

        // Throws IllegalStateException when nothing is stored for the current view.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            this.binding ?: error("Called before onCreateView or after onDestroyView.")

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            this.binding = value
        }
    }
