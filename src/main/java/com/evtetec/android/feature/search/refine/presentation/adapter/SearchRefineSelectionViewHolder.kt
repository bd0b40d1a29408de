/*
 * Gives footer and item refine rows one common RecyclerView holder base type.
 */
package com.evtetec.android.feature.search.refine.presentation.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SearchRefineSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
