/*
 * Builds MakePaymentProposalViewModel for one conversation and wires its use cases to repositories
 * that live as long as the factory. The same PaymentRepo and ConversationRepo, and one properties
 * loader, go to every use case that needs them. create ignores modelClass and casts the result to
 * T without a check, so the factory must only be asked for this view model.
 */
package nl.brisabex.android.chat.payment.proposal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.settings.HzBuyerProtectionSettings
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.chat.payment.request.EditItemCostUseCase
import nl.brisabex.android.chat.payment.request.EscrowExplanationInPaymentRequestUseCase
import nl.brisabex.android.chat.usecase.LoadMessagesUseCase
import nl.brisabex.android.config.FeatureMatrix

class MakePaymentProposalViewModelFactory(private val conversationId: String) : ViewModelProvider.NewInstanceFactory() {
    /**
     * It is created once per factory, so every view model built here shares this payment
     * repository and the conversation repository below.
     */
    private val paymentRepo: PaymentRepo = PaymentRepo.create()
    private val conversationRepo: ConversationRepo = ConversationRepo.create()

    private val loadPaymentPropertiesUseCase = LoadPaymentPropertiesUseCase(
        paymentRepo = paymentRepo,
    )

    /**
     * The use cases are new on every call, but they use the shared repositories.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MakePaymentProposalViewModel(
        conversationId = conversationId,
        submitPaymentProposalUseCase = SubmitPaymentProposalUseCase(paymentRepo, conversationRepo),
        editItemCostUseCase = EditItemCostUseCase(),
        escrowExplanationUseCase = EscrowExplanationInPaymentRequestUseCase(paymentRepo, loadPaymentPropertiesUseCase),
        buyerProtectionSettings = HzBuyerProtectionSettings(BaseApplication.appContext),
        termsAndConditionsUiMapper = PaymentProposalTermsAndConditionsUiMapper(TermsAndConditionsUiMapperBuyerProposal()),
        loadMessagesUseCase = LoadMessagesUseCase(conversationRepo),
        featureMatrix = FeatureMatrix.instance(),
    ) as T
}
