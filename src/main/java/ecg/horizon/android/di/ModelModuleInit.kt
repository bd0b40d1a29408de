/*
 * Registers one `SellerProfileEditModel`, so every request in the container shares its state.
 */
package ecg.horizon.android.di

import nl.brisabex.android.features.sellerprofileedit.edit.model.SellerProfileEditModel
import org.koin.core.module.Module

internal object ModelModuleInit : (Module) -> Unit {
    override fun invoke(module: Module) {

        module.single { SellerProfileEditModel() }
    }
}
