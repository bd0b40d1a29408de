package com.evtetec.android.di

import nl.brisabex.android.persistence.PersistenceStore
import org.koin.core.scope.Scope
import unnamed.CategoryRepository
import unnamed.bta

/**
 * Backed by the PersistenceStore that the scope resolves at invocation time.
 */
object CategoryRepositoryDefinition : Function2<Scope, bta, CategoryRepository> {
    override fun invoke(
        scope: Scope,
        parameters: bta,
    ) = CategoryRepository(scope.get<PersistenceStore>())
}
