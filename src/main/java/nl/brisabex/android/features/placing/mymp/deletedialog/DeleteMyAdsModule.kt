/*
 * Registers Koin bindings for the delete-ad buyer review picker. The view model takes its grouped
 * buyer list as a parameter when it is created, and everything else is resolved by type from this
 * container.
 */
package nl.brisabex.android.features.placing.mymp.deletedialog

import nl.brisabex.android.features.placing.mymp.config.ModuleConfig
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerActionUseCase
import nl.brisabex.android.features.placing.mymp.deletedialog.reviews.BuyerReviewPickerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val deleteMyAdModule = module {

    // As a single, one ModuleConfig built from three resolved dependencies is shared within the
    // container, while the factories below build a new instance on each request.
    single { ModuleConfig(get(), get(), get()) }

    //-- deleted myad reviews
    factory { BuyerReviewPickerRepository(get(), get()) }
    factory { BuyerReviewPickerActionUseCase(get(), get()) }
    factory { BuyerReviewPickerInteractor(get()) }

    //view model
   viewModel { (buyers: List<List<BuyerReviewModel>>) -> BuyerReviewPickerViewModel(buyers, get()) }


}
