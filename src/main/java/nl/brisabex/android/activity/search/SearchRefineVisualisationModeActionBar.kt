/*
 * A horizontal bar that lists visualisation modes in a RecyclerView. The modes come from
 * ItemsVisualisation.getItemsFor, based on isMabEnabled, and are pushed into the adapter. Each
 * time isMabEnabled is set, the list is rebuilt, and click handling is passed through to the
 * adapter.
 */
package nl.brisabex.android.activity.search

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import nl.brisabex.android.R

class SearchRefineVisualisationModeActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Every assignment rebuilds the mode list, even when the value does not change.
     */
    var isMabEnabled: Boolean = true
        set(value) {
            field = value
            update()
        }

    /**
     * Declared before the init block so that it is already built when init attaches it and fills
     * it.
     */
    private val recyclerViewAdapter: VisualisationModeAdapter = VisualisationModeAdapter(context)

    init {
        val view = inflate(context, R.layout.search_refine_visualisation_mode_button_action_bar, this)
        view.findViewById<RecyclerView>(R.id.recyclerViewVisualisationModes).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = recyclerViewAdapter
        }
        // Uses the default of true, because no caller can set the flag before construction ends.
        recyclerViewAdapter.setModes(getItemsVisualisation(isMabEnabled))
    }

    private fun getItemsVisualisation(isMabEnabled: Boolean): List<ItemsVisualisation> {
        // The second flag is always false here.
        return ItemsVisualisation.getItemsFor(isMabEnabled, false)
    }

    private fun update() {
        recyclerViewAdapter.setModes(getItemsVisualisation(isMabEnabled))
    }

    /**
     * The listener is forwarded to the adapter as is; null is passed through.
     */
    fun addItemOnClickListener(listener: OnItemClickListener?) {
        recyclerViewAdapter.setOnItemClickListener(listener)
    }

    interface OnItemClickListener {
        fun onClick(visualisation: ItemsVisualisation)
    }
}
