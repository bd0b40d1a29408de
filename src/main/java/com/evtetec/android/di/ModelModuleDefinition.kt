/*
 * Adds one Koin registration by hand, following the define, index, eager-queue and wrap sequence,
 * with SellerProfileEditModel built by its no-argument constructor.
 */
package com.evtetec.android.di

import com.evtetec.android.feature.seller.profile.sellerprofileedit.edit.model.SellerProfileEditModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.SingleInstanceFactory
import unnamed.KoinDefinition
import org.koin.core.module.Module
import unnamed.ScopeRegistry

// Registers the seller profile edit model as a root-scope singleton.
internal class ModelModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        val definition = BeanDefinition<SellerProfileEditModel>(
            ScopeRegistry.rootScopeQualifier,
            SellerProfileEditModel::class,
            null,
            { SellerProfileEditModel() },
            Kind.Singleton,
            emptyList(),
        )
        // The factory keeps the first instance, so all root-scope lookups share one
        // SellerProfileEditModel.
        val singleInstanceFactory = SingleInstanceFactory(definition)
        module.indexPrimaryType(singleInstanceFactory)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(singleInstanceFactory)
        }
        // No bind follows, so the model resolves only by its own class.
        KoinDefinition(module, singleInstanceFactory)
    }
}
