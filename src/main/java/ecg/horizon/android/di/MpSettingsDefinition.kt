/*
 * A definition that creates a new MpSettings on every run and reads nothing from the scope.
 */
package ecg.horizon.android.di

import nl.brisabex.android.datamodel.MpSettings
import org.koin.core.definition.Definition

internal val mpSettingsDefinition: Definition<MpSettings> = {
    MpSettings()
}
