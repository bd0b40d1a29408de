/*
 * Builds an Io from Koin's Application, and androidApplication() throws if no Android context was
 * registered at startup.
 */
package ecg.horizon.android.di

import com.evtetec.android.core.utils.Io
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

internal val ioDefinition: Definition<Io> = {
    Io(androidApplication())
}
