/*
 * Builds MakePaymentRequestViewModel with its use cases, mappers and settings. One PaymentRepo,
 * one ConversationRepo and one LoadPaymentPropertiesUseCase are created per factory and shared by
 * every use case that create builds. Building the escrow use case immediately starts loading the
 * payment properties, so calling create triggers that load.
 */
package nl.brisabex.android.chat.payment.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.base.settings.HzBuyerProtectionSettings
import com.evtetec.android.base.settings.HzUserSettings

import nl.brisabex.android.MpApplication
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.chat.payment.request.mapper.BuyerProtectionUiMapper
import nl.brisabex.android.chat.payment.request.mapper.PaymentRequestTermsAndConditionsUiMapper
import nl.brisabex.android.chat.payment.request.mapper.ShippingUiMapper
import nl.brisabex.android.chat.usecase.LoadMessagesUseCase
import nl.brisabex.android.config.BuyerProtectionConfig

class MakePaymentRequestViewModelFactory(
    private val conversationId: String,
    private val isEscrowInitiallySelected: Boolean,
    private val isBuyerProtectionInitiallySelected: Boolean,
    private val paymentProposalId: String?,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The repositories are created when the factory is constructed, not on each create call, so
     * view models from the same factory share them.
     */
    private val paymentRepo = PaymentRepo.create()

    private val conversationRepo = ConversationRepo.create()

    /**
     * The escrow use case reads the paymentProperties stream from this instance and calls its load
     * method when constructed.
     */
    private val loadPaymentPropertiesUseCase = LoadPaymentPropertiesUseCase(paymentRepo)

    /**
     * The same view model type is returned whatever modelClass asks for; a caller requesting any
     * other class fails with a ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds fresh use cases and mappers but reuses the repositories and the
        // properties loader. The settings objects receive the application context rather than an
        // activity context.
        return MakePaymentRequestViewModel(
            isEscrowInitiallySelected = isEscrowInitiallySelected,
            isBuyerProtectionInitiallySelectedByBuyer = isBuyerProtectionInitiallySelected,
            submitPaymentRequestUseCase = SubmitPaymentRequestUseCase(
                paymentRepo = paymentRepo,
                conversationRepo = conversationRepo,
            ),
            editItemCostUseCase = EditItemCostUseCase(),
            escrowExplanationUseCase = EscrowExplanationInPaymentRequestUseCase(
                paymentRepo = paymentRepo,
                loadPaymentPropertiesUseCase = loadPaymentPropertiesUseCase,
            ),
            conversationId = conversationId,
            paymentProposalId = paymentProposalId,
            buyerProtectionConfig = BuyerProtectionConfig(),
            userSettings = HzUserSettings(MpApplication.getAppContext()),
            buyerProtectionSettings = HzBuyerProtectionSettings(MpApplication.getAppContext()),
            termsAndConditionsUiMapper = PaymentRequestTermsAndConditionsUiMapper(),
            buyerProtectionUiMapper = BuyerProtectionUiMapper(),
            shippingUiMapper = ShippingUiMapper(),
            loadMessagesUseCase = LoadMessagesUseCase(
                conversationRepo = conversationRepo,
            ),
        ) as T
    }
}
