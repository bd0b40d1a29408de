/*
 * Builds the buyer checkout view model for one conversation and wires up everything it needs. All
 * repositories, use cases and mappers come from a single PaymentRepo that is created when the
 * factory is constructed. Every view model that create returns therefore shares those same repo
 * and use-case instances.
 */
package nl.brisabex.android.chat.payment.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.datamodel.chat.payment.BuyerProtection
import nl.brisabex.android.utils.isAmountGreaterThanZero

import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.datamodel.chat.payment.PaymentCostInfoForBuyer

internal class BuyerCheckoutViewModelFactory(
    private val conversationId: String,
    private val paymentCostInfoForBuyer: PaymentCostInfoForBuyer,
    private val buyerProtectionInput: BuyerProtection?,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Always builds a BuyerCheckoutViewModel, whatever modelClass asks for. The unchecked cast
     * means a request for any other type fails with a ClassCastException where the result is used,
     * not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        BuyerCheckoutViewModel(
            conversationId,
            buyerCheckoutRepo,
            buyerCheckoutLaunchUseCase,
            paymentCostInfoForBuyer,
            UiMapper(),
            stringProvider,
            BuyerCheckoutTermsAndConditionsUiMapper(TermsAndConditionsUiMapperBuyerCheckout()),
            getSinglePaymentMethodUseCase,
            buyerProtectionInput,
        ) as T

    private val mergedApi = ApiProvider.getInstance().mergedApi
    /**
     * This one PaymentRepo instance is passed to the checkout repo and to all three use cases
     * below.
     */
    private val paymentRepo = PaymentRepo.create()
    private val buyerCheckoutRepo = BuyerCheckoutRepo(paymentRepo)
    private val getSinglePaymentMethodUseCase = GetSinglePaymentMethodUseCase(paymentRepo)
    private val buyerCheckoutLaunchUseCase = BuyerCheckoutLaunchUseCase(
        BuyerCheckoutTermsAndConditionsUseCase(paymentRepo),
        BuyerCheckoutEscrowExplanationUseCase(paymentRepo, paymentCostInfoForBuyer.escrowAmount.isAmountGreaterThanZero()),
    )
    /**
     * This throws at construction if the application does not implement StringProvider.
     */
    private val stringProvider = MpApplication.getInstance() as StringProvider
}
