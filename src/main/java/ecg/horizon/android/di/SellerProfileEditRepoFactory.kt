/*
 * Koin factory lambda that builds SellerProfileEditRepoImpl. It resolves the three constructor
 * arguments from the given scope by their declared types, so each of those types must be
 * registered in Koin.
 */
package ecg.horizon.android.di

import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo
import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SellerProfileEditRepoFactory: (Scope, ParametersHolder) -> SellerProfileEditRepo = { scope, _ ->

    SellerProfileEditRepoImpl(
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
