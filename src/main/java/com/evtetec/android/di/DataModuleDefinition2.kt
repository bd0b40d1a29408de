/*
 * Builds the FactoryService binding as a SellerProfileRepoImpl, taking its REST service from the
 * SellerProfileApi that the resolving scope provides.
 */
package com.evtetec.android.di

import com.evtetec.android.feature.seller.profile.model.SellerProfileRepoImpl
import org.koin.core.scope.Scope
import unnamed.FactoryService
import org.koin.core.parameter.ParametersHolder
import unnamed.SellerProfileApi

private object DataModuleDefinition2 : (Scope, ParametersHolder) -> FactoryService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FactoryService {
        // The parameters go unused, and a missing SellerProfileApi definition throws here.
        return SellerProfileRepoImpl(restService = scope.get<SellerProfileApi>())
    }
}
