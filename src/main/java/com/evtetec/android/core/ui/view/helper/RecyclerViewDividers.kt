package com.evtetec.android.core.ui.view.helper

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider line between the rows of a vertical list.
 */
fun RecyclerView.addHorizonDividerDecoration() {
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
}
