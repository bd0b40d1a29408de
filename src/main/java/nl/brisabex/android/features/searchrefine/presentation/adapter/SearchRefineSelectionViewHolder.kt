/*
 * Shared base holder type that adds nothing to RecyclerView.ViewHolder, so one adapter can return
 * both header and item rows.
 */
package nl.brisabex.android.features.searchrefine.presentation.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SearchRefineSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
