/*
 * Supplies a Koin definition lambda that creates a new SessionHolder each time it runs, without
 * using its scope or parameters.
 */
package com.evtetec.android.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.SessionHolder

@Suppress("RedundantVisibilityModifier", "RemoveExplicitTypeArguments")
public val SessionHolderDefinition: Function2<Scope, ParametersHolder, SessionHolder> = { _: Scope, _: ParametersHolder ->
    SessionHolder()
}
