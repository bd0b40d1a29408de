package nl.brisabex.android.uielements

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

// View holder backed by an empty placeholder view.
class NullViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(View(parent.context))
