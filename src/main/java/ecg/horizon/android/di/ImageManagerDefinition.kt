/*
 * Creates a new ImageManager on every run, so its registration alone decides how often one is
 * built.
 */
package ecg.horizon.android.di

import nl.brisabex.android.utils.imagecaching.ImageManager
import org.koin.core.definition.Definition

internal val imageManagerDefinition: Definition<ImageManager> = {
    ImageManager()
}
