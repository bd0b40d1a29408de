/*
 * Builds a MyProfileUseCase over the UserRepo resolved from Koin, which is a singleton under
 * dataModule, so all use cases share one repo.
 */
package ecg.horizon.android.di

import nl.brisabex.android.features.myprofile.repo.UserRepo
import com.evtetec.android.features.myprofile.viewmodel.MyProfileUseCase
import org.koin.core.definition.Definition

val myProfileUseCaseDefinition: Definition<MyProfileUseCase> = {
    MyProfileUseCase(
        get<UserRepo>(),
    )
}
