package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item clicks for a RecyclerView: every item view that is attached gets a click listener that reports its
 * adapter position.
 */
object ItemClickSupport {

    fun addTo(recyclerView: RecyclerView, onItemClick: (Int) -> Unit) {
        val clickListener = View.OnClickListener { view ->
            val position = recyclerView.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) onItemClick(position)
        }
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener(clickListener)
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
        for (i in 0 until recyclerView.childCount) recyclerView.getChildAt(i).setOnClickListener(clickListener)
    }
}
