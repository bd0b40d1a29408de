/*
 * Creates a PictureProcessor from Syi2Di.cameraUtils and Syi2Di.io; a null in either throws.
 */
package com.evtetec.android.feature.syi.di

import unnamed.PictureProcessor

internal object PictureProcessorFactory : () -> PictureProcessor {

    override fun invoke(): PictureProcessor {
        return PictureProcessor(
            Syi2Di.cameraUtils!!,
            Syi2Di.io!!,
        )
    }
}
