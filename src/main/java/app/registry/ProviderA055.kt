/*
 * Supplies BuildAbis64() to ActionRegistry for key A055 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildAbis64

internal object ProviderA055 : () -> ProviderFactory {
    override fun invoke() = BuildAbis64()
}
