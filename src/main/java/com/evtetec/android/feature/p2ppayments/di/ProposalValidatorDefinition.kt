/*
 * Supplies a ProposalValidator from its no-argument constructor; no dependencies are looked up.
 */
package com.evtetec.android.feature.p2ppayments.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.ProposalValidator

internal val ProposalValidatorDefinition: Scope.(ParametersHolder) -> ProposalValidator = {
    ProposalValidator()
}
