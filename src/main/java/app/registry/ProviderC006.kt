/*
 * Supplies TimeZoneOffset() to ActionRegistry for key C006 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.platform.TimeZoneOffset

internal object ProviderC006 : () -> ProviderFactory {
    override fun invoke() = TimeZoneOffset()
}
