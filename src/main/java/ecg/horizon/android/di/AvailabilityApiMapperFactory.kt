/*
 * Koin factory lambda that ignores its scope and parameters and builds a new
 * AvailabilityApiMapperImpl each time it is invoked.
 */
package ecg.horizon.android.di

import nl.brisabex.android.availability.network.AvailabilityApiMapper
import nl.brisabex.android.availability.network.AvailabilityApiMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AvailabilityApiMapperFactory: (Scope, ParametersHolder) -> AvailabilityApiMapper = { _, _ ->

    AvailabilityApiMapperImpl()
}
