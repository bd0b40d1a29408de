/*
 * Supplies the HzSettings returned by HzSettings.getInstance() instead of constructing one here.
 */
package ecg.horizon.android.di

import com.evtetec.android.base.settings.HzSettings
import org.koin.core.definition.Definition

internal val hzSettingsDefinition: Definition<HzSettings> = {
    HzSettings.getInstance()
}
