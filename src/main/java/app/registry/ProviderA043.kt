/*
 * Supplies BuildBootloader() to ActionRegistry for key A043 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildBootloader

internal object ProviderA043 : () -> ProviderFactory {
    override fun invoke() = BuildBootloader()
}
