package unnamed

import android.view.View
import android.view.ViewStub
import androidx.annotation.IdRes

/**
 * Views that stand in a layout as a [ViewStub] until they are first needed.
 */
object ViewInflater {

    /**
     * The view [viewId] under [root]; if it is not there yet, the stub [stubId] is inflated into
     * it. Null when neither is found.
     */
    @JvmStatic
    fun findOrInflate(root: View, @IdRes stubId: Int, @IdRes viewId: Int): View? =
        root.findViewById(viewId) ?: root.findViewById<ViewStub>(stubId)?.inflate()
}
