/*
 * Registers two seller profile view models with Koin, filling every constructor argument through
 * get(), which resolves each one by its expected type from other Koin definitions.
 */
package com.evtetec.android.di

import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.viewmodel.SellerProfileEditViewModel
import com.evtetec.android.feature.seller.profile.viewmodel.SellerProfileActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { SellerProfileActivityViewModel(get()) }
    viewModel {
        // Named arguments keep each get() tied to its parameter.
        SellerProfileEditViewModel(
            listingRepository = get(),
            model = get(),
            sellerProfileRepository = get(),
        )
    }
}
