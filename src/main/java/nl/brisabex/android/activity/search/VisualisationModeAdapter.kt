/*
 * Shows one padded icon button for each visualisation mode in a RecyclerView and passes a tap to
 * the registered listener, together with the mode of that row. The owner calls setModes to supply
 * or replace the list, which redraws every row, and setOnItemClickListener to receive clicks. Each
 * click looks up the listener only when it happens, so the listener can be set before or after the
 * rows are bound.
 */
package nl.brisabex.android.activity.search

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The buttons of the visualisation modes (list, gallery, map), one icon each; a click reports
 * the mode.
 */
class VisualisationModeAdapter(private val context: Context) :
    RecyclerView.Adapter<VisualisationModeAdapter.ViewHolder>() {

    private var modes: List<ItemsVisualisation> = emptyList()
    private var listener: SearchRefineVisualisationModeActionBar.OnItemClickListener? = null

    fun setModes(modes: List<ItemsVisualisation>) {
        this.modes = modes
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: SearchRefineVisualisationModeActionBar.OnItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ImageView(context)
        // Converts the dp constant to pixels for this screen; at a density of 2.0, 12 dp gives 24
        // px on every side.
        val padding = (BUTTON_PADDING_DP * context.resources.displayMetrics.density).toInt()
        imageView.setPadding(padding, padding, padding, padding)
        return ViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mode = modes[position]
        holder.imageView.setImageResource(mode.drawableResourceId)
        holder.imageView.contentDescription = mode.analytics.customDimension
        holder.imageView.setOnClickListener { listener?.onClick(mode) }
    }

    override fun getItemCount(): Int = modes.size

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    private companion object {
        const val BUTTON_PADDING_DP = 12
    }
}
