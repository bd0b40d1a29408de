package ecg.horizon.android.di

import com.evtetec.android.features.myprofile.viewmodel.MyProfileViewModel
import nl.brisabex.android.activity.seller.SellerProfileActivityViewModel
import nl.brisabex.android.features.sellerprofileedit.edit.viewmodel.SellerProfileEditViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Registers the view models with Koin. Each has no qualifier, so it is looked up by its type
 * alone and built by the matching factory object.
 */
internal object ViewModelModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        val factory = MyProfileViewModelDefinition
        module.viewModel<MyProfileViewModel> { factory(this, it) }
        val factory2 = SellerProfileActivityViewModelFactory
        module.viewModel<SellerProfileActivityViewModel> { factory2(this, it) }
        val factory3 = SellerProfileEditViewModelFactory
        module.viewModel<SellerProfileEditViewModel> { factory3(this, it) }
    }
}
