/*
 * Builds a CheckoutFlowController for Koin from the current scope, handing it the
 * CheckoutViewNavigator registered under the "default" qualifier; the passed parameters play no
 * part.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.feature.p2ppayments.view.CheckoutViewNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import unnamed.CheckoutFlowController

internal object CheckoutFlowControllerDefinition :
    Function2<Scope, ParametersHolder, CheckoutFlowController> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = CheckoutFlowController(
        scope.get<CheckoutViewNavigator>(qualifier("default"))
    )
}
