/*
 * Supplies device.system.Restricted(), not Provider.Restricted, to ActionRegistry for key A125.
 */
package app.registry

import atd.provider.ProviderFactory
import device.system.Restricted

internal object ProviderA125 : () -> ProviderFactory {
    override fun invoke() = Restricted()
}
