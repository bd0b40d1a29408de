/*
 * Koin definition producing a MakePaymentRequestViewModel from two positional String ids and ten
 * collaborators resolved from the scope. Unlike the proposal definition, it takes no
 * CheckoutViewNavigator directly. It receives a CheckoutFlowController instead, so navigation
 * reaches this view model only through that controller's binding.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.core.base.settings.BuyerProtectionSettings
import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.feature.p2ppayments.config.P2pPaymentFeatures
import com.evtetec.android.feature.p2ppayments.request.MakePaymentRequestViewModel
import com.evtetec.android.feature.p2ppayments.request.P2PPaymentAnalyticsHelper
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.chat.payment.request.SubmitPaymentRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.CheckoutFlowController
import unnamed.PaymentErrorMapper
import unnamed.PaymentRuleRepository
import unnamed.PaymentResultMapper

internal object MakePaymentRequestViewModelDefinition :
    Function2<Scope, ParametersHolder, MakePaymentRequestViewModel> {

    /**
     * Arguments follow the constructor's order exactly. Both ids are Strings read by index, so
     * callers must pass them in the order the view model expects, because a swap compiles and runs
     * silently.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MakePaymentRequestViewModel {
        return MakePaymentRequestViewModel(
            // The first two definition parameters are the ids supplied by the caller
            parametersHolder.elementAt<String>(0, String::class),
            parametersHolder.elementAt<String>(1, String::class),
            scope.get<SubmitPaymentRequestUseCase>(),
            scope.get<PaymentRuleRepository>(),
            scope.get<P2pPaymentFeatures>(),
            scope.get<HzUserSettings>(),
            scope.get<BuyerProtectionSettings>(),
            scope.get<P2PPaymentAnalyticsHelper>(),
            scope.get<CheckoutFlowController>(),
            scope.get<PaymentErrorMapper>(),
            scope.get<PaymentResultMapper>(),
            scope.get<PaymentRepo>()
        )
    }
}
