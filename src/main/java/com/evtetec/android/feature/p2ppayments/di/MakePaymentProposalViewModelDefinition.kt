/*
 * Koin definition that assembles a MakePaymentProposalViewModel from positional parameters and
 * scope lookups. Three caller-supplied ids are read from the parameters by index. Every other
 * collaborator is then resolved from the scope when the definition runs, so the view model is
 * wired to whatever those bindings return at that moment.
 */
package com.evtetec.android.feature.p2ppayments.di

import com.evtetec.android.core.base.settings.BuyerProtectionSettings
import com.evtetec.android.feature.p2ppayments.config.P2pPaymentFeatures
import com.evtetec.android.feature.p2ppayments.proposal.MakePaymentProposalViewModel
import com.evtetec.android.feature.p2ppayments.proposal.SubmitPaymentProposalUseCase
import com.evtetec.android.feature.p2ppayments.request.P2PPaymentAnalyticsHelper
import com.evtetec.android.feature.p2ppayments.view.CheckoutViewNavigator
import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import unnamed.PaymentRuleRepository

internal object MakePaymentProposalViewModelDefinition : Function2<Scope, ParametersHolder, MakePaymentProposalViewModel> {

    /**
     * The ids must arrive in chat, buyer, seller order. All three are typed String, so passing
     * them in a different order still builds a view model, but one bound to the wrong parties.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MakePaymentProposalViewModel {
        // The first three definition parameters are the ids supplied by the caller
        val chatId = parametersHolder.elementAt<String>(0, String::class)
        val buyerId = parametersHolder.elementAt<String>(1, String::class)
        val sellerId = parametersHolder.elementAt<String>(2, String::class)

        return MakePaymentProposalViewModel(
            chatId,
            buyerId,
            sellerId,
            scope.get<SubmitPaymentProposalUseCase>(),
            scope.get<PaymentRuleRepository>(),
            scope.get<BuyerProtectionSettings>(),
            scope.get<CheckoutViewNavigator>(qualifier("default")),
            scope.get<P2PPaymentAnalyticsHelper>(),
            scope.get<P2pPaymentFeatures>(),
            scope.get<LoadPaymentPropertiesUseCase>()
        )
    }
}
