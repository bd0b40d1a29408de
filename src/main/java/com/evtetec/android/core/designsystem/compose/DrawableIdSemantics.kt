package com.evtetec.android.core.designsystem.compose

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * The drawable resource an icon shows, readable by UI tests through the semantics tree.
 */
val DrawableId = SemanticsPropertyKey<Int>("DrawableResId")

var SemanticsPropertyReceiver.drawableId by DrawableId
