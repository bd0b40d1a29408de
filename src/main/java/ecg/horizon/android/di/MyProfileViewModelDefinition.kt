package ecg.horizon.android.di

import com.evtetec.android.core.datamodel.login.IUserLogoutHelper
import com.evtetec.android.features.myprofile.viewmodel.MyProfileUseCase
import com.evtetec.android.features.myprofile.viewmodel.MyProfileViewModel
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import nl.brisabex.android.datamodel.MpSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyProfileViewModelDefinition : (Scope, ParametersHolder) -> MyProfileViewModel {
    /**
     * The use case and tracker come from the given scope; AnalyticsTracker resolves to the
     * MpAnalyticsTracker singleton through its bind. Logging out forgets the user in MpSettings.
     */
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): MyProfileViewModel =
        MyProfileViewModel(
            scope.get<MyProfileUseCase>(),
            scope.get<AnalyticsTracker>(),
            IUserLogoutHelper { MpSettings.discardUserSettings() },
        )
}
