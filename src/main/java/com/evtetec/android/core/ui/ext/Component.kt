/*
 * Supplies the ImageView extensions with one ImageManager, resolved lazily through Koin.
 */
package com.evtetec.android.core.ui.ext

import nl.brisabex.android.utils.imagecaching.ImageManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal object Component : KoinComponent {
    val imageManager: ImageManager by inject()
}
