package com.evtetec.android.core.designsystem.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Sets [drawableId] in the semantics of the node.
 */
fun SemanticsPropertyReceiver.setDrawableId(id: Int) {
    drawableId = id
}
