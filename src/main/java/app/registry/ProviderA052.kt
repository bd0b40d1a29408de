/*
 * Supplies BuildRadioVersion() to ActionRegistry for key A052 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildRadioVersion

internal object ProviderA052 : () -> ProviderFactory {
    override fun invoke() = BuildRadioVersion()
}
