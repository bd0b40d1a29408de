/*
 * Koin factory lambda that builds SellerProfileRepoImpl and resolves its single constructor
 * argument from the given scope. The parameters holder is unused.
 */
package ecg.horizon.android.di

import nl.brisabex.android.activity.seller.SellerProfileRepo
import nl.brisabex.android.activity.seller.SellerProfileRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SellerProfileRepoFactory: (Scope, ParametersHolder) -> SellerProfileRepo = { scope, _ ->

    SellerProfileRepoImpl(
        scope.get(),
    )
}
