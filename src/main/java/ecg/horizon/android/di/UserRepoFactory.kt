/*
 * Koin factory lambda that builds a UserRepo from one scope-resolved dependency and the data
 * model's current user.
 */
package ecg.horizon.android.di

import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.myprofile.repo.UserRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val UserRepoFactory: (Scope, ParametersHolder) -> UserRepo = { scope, _ ->

    UserRepo(
        scope.get(),
        MpDataModel.getInstance().currentUser,
    )
}
