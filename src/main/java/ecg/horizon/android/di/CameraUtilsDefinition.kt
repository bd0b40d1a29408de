/*
 * A Koin definition that builds a new CameraUtils each time it runs; ioModule registers it as a
 * single.
 */
package ecg.horizon.android.di

import nl.brisabex.android.utils.CameraUtils
import org.koin.core.definition.Definition

internal val cameraUtilsDefinition: Definition<CameraUtils> = {
    CameraUtils()
}
