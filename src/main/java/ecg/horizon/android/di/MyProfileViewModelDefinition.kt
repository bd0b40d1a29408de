package ecg.horizon.android.di

import com.evtetec.android.tracking.AnalyticsTracker
import nl.brisabex.android.features.myprofile.viewmodel.MyProfileUseCase
import nl.brisabex.android.features.myprofile.viewmodel.MyProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyProfileViewModelDefinition : (Scope, DefinitionParameters) -> MyProfileViewModel {
    /**
     * Both dependencies come from the given scope; AnalyticsTracker resolves to the
     * MpAnalyticsTracker singleton through its bind.
     */
    override fun invoke(scope: Scope, parameterSet: DefinitionParameters): MyProfileViewModel =
        MyProfileViewModel(
            scope.get<MyProfileUseCase>(),
            scope.get<AnalyticsTracker>(),
        )
}
