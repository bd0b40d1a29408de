/*
 * Supplies BuildAbis32() to ActionRegistry for key A054 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildAbis32

internal object ProviderA054 : () -> ProviderFactory {
    override fun invoke() = BuildAbis32()
}
