/*
 * Property delegate that finds a view by id on first access and caches it, for an owning activity
 * or view.
 */
package nl.brisabex.android.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlin.reflect.KProperty

class FindById<T : View>(private val id: Int) {

    private var cached: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (cached == null) {
            cached = (thisRef as? AppCompatActivity)?.findViewById(id)
        }
        if (cached == null) {
            cached = (thisRef as? View)?.findViewById(id)
        }
        // Throws when neither lookup finds the view; a failed lookup is retried on the next
        // access.
        return cached!!
    }

    companion object {
        fun <T : View> id(id: Int) = FindById<T>(id)
    }

}
