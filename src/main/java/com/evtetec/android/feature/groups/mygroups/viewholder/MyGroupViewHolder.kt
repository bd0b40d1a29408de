/*
 * Binds one group row: it shows the group's name in the title view and passes row clicks to an
 * AdapterView.OnItemClickListener with the row's position.
 */
package com.evtetec.android.feature.groups.mygroups.viewholder

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.android.feature.groups.R
import com.evtetec.android.feature.groups.model.LocalGroup
import nl.brisabex.android.utils.safeAdapterPosition

class MyGroupViewHolder(
    view: View,
    onItemClickListener: AdapterView.OnItemClickListener
) : RecyclerView.ViewHolder(view) {

    private val myGroupTitle: TextView? by lazy {
        itemView.findViewById(R.id.myGroupTitle)
    }

    init {
        itemView.setOnClickListener { view ->
            val adapterPosition = safeAdapterPosition
            // Clicks are dropped when safeAdapterPosition is null. The parent argument is null and
            // the id is always 0.
            if (adapterPosition != null) {
                onItemClickListener.onItemClick(null, view, adapterPosition.toInt(), 0)
            }
        }
    }

    fun update(localGroup: LocalGroup) {
        myGroupTitle?.text = localGroup.name
    }
}
