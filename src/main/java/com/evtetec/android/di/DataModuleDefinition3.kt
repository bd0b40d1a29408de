/*
 * Builds the ListingRepository binding as a SellerProfileEditRepoImpl that needs the profile API,
 * the Io helper and the camera utilities.
 */
package com.evtetec.android.di

import com.evtetec.android.core.utils.Io
import com.evtetec.android.core.utils.camera.CameraUtils
import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.repo.SellerProfileEditRepoImpl
import org.koin.core.scope.Scope
import unnamed.ListingRepository
import org.koin.core.parameter.ParametersHolder
import unnamed.SellerProfileApi

private object DataModuleDefinition3 : (Scope, ParametersHolder) -> ListingRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListingRepository {
        // The three dependencies are resolved in argument order. If any one is not defined, Koin
        // throws and no repository is created. The parameters are not read.
        return SellerProfileEditRepoImpl(
            profileRestService = scope.get<SellerProfileApi>(),
            io = scope.get<Io>(),
            cameraUtils = scope.get<CameraUtils>()
        )
    }
}
