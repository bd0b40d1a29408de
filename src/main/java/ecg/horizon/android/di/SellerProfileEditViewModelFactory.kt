/*
 * Builds a SellerProfileEditViewModel for Koin by resolving its repository, model and UI mapper
 * bundle from the scope by type alone, with no qualifier. The parameters passed in are not read,
 * so every instance is built only from what the scope resolves.
 */
package ecg.horizon.android.di

import nl.brisabex.android.features.sellerprofileedit.edit.model.SellerProfileEditModel
import nl.brisabex.android.features.sellerprofileedit.edit.repo.SellerProfileEditRepo
import nl.brisabex.android.features.sellerprofileedit.edit.uimapper.SellerProfileEditUiMappers
import nl.brisabex.android.features.sellerprofileedit.edit.viewmodel.SellerProfileEditViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SellerProfileEditViewModelFactory : Function2<Scope, ParametersHolder, SellerProfileEditViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SellerProfileEditViewModel {
        return SellerProfileEditViewModel(scope.get<SellerProfileEditRepo>(null, null), scope.get<SellerProfileEditModel>(null, null), scope.get<SellerProfileEditUiMappers>(null, null))
    }
}
