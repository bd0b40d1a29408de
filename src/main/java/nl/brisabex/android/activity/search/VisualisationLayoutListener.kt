package nl.brisabex.android.activity.search

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/** Applies the selected visualisation once the list has been laid out with a width. */
class VisualisationLayoutListener(private val view: RecyclerView, private val activity: LrpActivity) :
        ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Width 0 means no layout yet; the listener detaches first so it runs once, even if
        // recyclerAdapter is null.
        if (view.width > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            activity.recyclerAdapter?.setVisualisation(
                    activity.selectedViewButtonIndex,
                    activity.columnWidth
            )
        }
    }
}
