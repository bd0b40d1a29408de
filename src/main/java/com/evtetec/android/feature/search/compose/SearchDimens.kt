/*
 * Holds one fixed Compose width, in density-independent pixels, for search layouts.
 */
package com.evtetec.android.feature.search.compose

import androidx.compose.ui.unit.dp

object SearchDimens {
    val advancedFilterListItemMaxTextWidth = 142.dp
}
