/*
 * Registers Io and CameraUtils as singletons, running the shared definitions with the call
 * parameters.
 */
package ecg.horizon.android.di

import org.koin.dsl.module

val ioModule = module {
    single { ioDefinition(it) }
    single { cameraUtilsDefinition(it) }
}
