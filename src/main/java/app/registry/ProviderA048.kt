/*
 * Supplies BuildHardware() to ActionRegistry for key A048 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildHardware

internal object ProviderA048 : () -> ProviderFactory {
    override fun invoke() = BuildHardware()
}
