/*
 * Builds the ApplicationService binding as a UserRepo backed by the UserApi that the scope
 * resolves.
 */
package com.evtetec.android.di

import nl.brisabex.android.features.myprofile.repo.UserRepo
import org.koin.core.scope.Scope
import unnamed.ApplicationService
import org.koin.core.parameter.ParametersHolder
import unnamed.UserApi

private object DataModuleDefinition1 : (Scope, ParametersHolder) -> ApplicationService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApplicationService {
        // The injection parameters are ignored, so every caller gets the same wiring.
        return UserRepo(userApi = scope.get<UserApi>())
    }
}
