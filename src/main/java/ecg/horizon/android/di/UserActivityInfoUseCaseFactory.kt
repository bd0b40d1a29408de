package ecg.horizon.android.di

import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.service.useractivitystatus.IUserActivityInfoUseCase
import nl.brisabex.android.service.useractivitystatus.UserActivityInfoRepo
import nl.brisabex.android.service.useractivitystatus.UserActivityInfoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The bound reference captures the MpDataModel instance now but calls isUserLoggedIn on every use,
 * so login state stays current.
 */
internal val UserActivityInfoUseCaseFactory: (Scope, DefinitionParameters) -> IUserActivityInfoUseCase = { scope, _ ->

    UserActivityInfoUseCase(
        scope.get<UserActivityInfoRepo>(),
        MpDataModel.getInstance()::isUserLoggedIn,
    )
}
