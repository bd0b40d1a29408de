/*
 * Supplies BuildDevice() to ActionRegistry for key A045 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildDevice

internal object ProviderA045 : () -> ProviderFactory {
    override fun invoke() = BuildDevice()
}
