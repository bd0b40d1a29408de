/*
 * Supplies PlatformName() to ActionRegistry for key C015 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.platform.PlatformName

internal object ProviderC015 : () -> ProviderFactory {
    override fun invoke() = PlatformName()
}
