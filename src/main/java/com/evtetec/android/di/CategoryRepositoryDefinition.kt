/*
 * Koin definition that builds a CategoryRepository around the PersistenceStore resolved from the
 * calling scope, so resolution throws if no PersistenceStore is registered there.
 */
package com.evtetec.android.di

import nl.brisabex.android.persistence.PersistenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.CategoryRepository

object CategoryRepositoryDefinition : Function2<Scope, ParametersHolder, CategoryRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = CategoryRepository(scope.get<PersistenceStore>())
}
