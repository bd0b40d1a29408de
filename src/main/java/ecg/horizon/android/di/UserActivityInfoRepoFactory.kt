/*
 * Koin factory lambda that builds a UserActivityInfoRepo, with its single dependency resolved from
 * the given scope.
 */
package ecg.horizon.android.di

import nl.brisabex.android.service.useractivitystatus.UserActivityInfoRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val UserActivityInfoRepoFactory: (Scope, ParametersHolder) -> UserActivityInfoRepo = { scope, _ ->

    UserActivityInfoRepo(
        scope.get(),
    )
}
