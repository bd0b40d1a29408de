/*
 * Supplies a Koin definition that builds a PersistenceStore from one dependency resolved from the
 * calling scope, then returns the result of its open() call.
 */
package com.evtetec.android.di

import nl.brisabex.android.persistence.PersistenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("RedundantVisibilityModifier", "RemoveExplicitTypeArguments")
public val PersistenceStoreDefinition: Function2<Scope, ParametersHolder, PersistenceStore> =
    { getted: Scope, _: ParametersHolder -> PersistenceStore(getted.get()).open() }
