package nl.brisabex.android.features.sellerprofileedit

import nl.brisabex.android.features.sellerprofileedit.edit.uimapper.SellerProfileEditUiMappers
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The UI mappers of the seller profile edit screen; they read the screen's texts from the
 * StringProvider.
 */
val sellerProfileEditUiMapperModule: Module = module {
    factory { SellerProfileEditUiMappers(get()) }
}
