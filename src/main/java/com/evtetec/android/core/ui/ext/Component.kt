package com.evtetec.android.core.ui.ext

import com.evtetec.android.core.utils.images.ImageManager
import unnamed.KoinComponent
import org.koin.core.component.inject

/**
 * Koin resolves the ImageManager lazily on first access, and all ImageView extensions share it.
 */
internal object Component : KoinComponent {
    val imageManager: ImageManager by inject()
}
