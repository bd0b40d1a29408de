package nl.brisabex.android.features.theme.landing.adapter.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for rendering a footer.
 */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
