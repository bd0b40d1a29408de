/*
 * Koin factory lambda that builds the user-activity use case. It takes a UserActivityInfoRepo
 * resolved from the scope and a login check.
 */
package ecg.horizon.android.di

import nl.brisabex.android.datamodel.MpDataModel
import com.evtetec.android.core.datamodel.service.useractivitystatus.IUserActivityInfoUseCase
import nl.brisabex.android.service.useractivitystatus.UserActivityInfoRepo
import nl.brisabex.android.service.useractivitystatus.UserActivityInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val UserActivityInfoUseCaseFactory: (Scope, ParametersHolder) -> IUserActivityInfoUseCase = { scope, _ ->
    val dataModel = MpDataModel.getInstance()
    UserActivityInfoUseCase(
        scope.get<UserActivityInfoRepo>(),
        { dataModel.isUserLoggedIn },
    )
}
