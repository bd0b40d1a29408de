/*
 * Builds ConversationViewModel instances with all their collaborators already wired. The factory
 * creates one conversation repo and one payment repo when it is constructed. Every repo-backed use
 * case below is built on those same two objects. Use cases, the message action helper, the feature
 * matrix and the test controller are all created once per factory. Each create call therefore
 * returns a new view model that shares these objects with any other view model made by the same
 * factory.
 */
package nl.brisabex.android.chat

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.labs.AbbaTestController
import nl.brisabex.android.MpApplication
import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import nl.brisabex.android.chat.payment.NavigateToBuyerCheckoutUseCaseFactory
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.settings.GetP2PPaymentsComponentAvailabilityInfoUseCase
import nl.brisabex.android.chat.payment.onboarding.ProcessOutageInfoUseCase
import nl.brisabex.android.chat.payment.request.SubmitPaymentRequestUseCase
import nl.brisabex.android.chat.usecase.DeleteConversationUseCase
import nl.brisabex.android.chat.usecase.LoadConversationsUseCase
import nl.brisabex.android.chat.usecase.LoadMessagesUseCase
import nl.brisabex.android.chat.usecase.MarkAsShippedUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentOverviewUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentProposalUseCase
import nl.brisabex.android.chat.usecase.OpenPaymentRequestUseCase
import nl.brisabex.android.chat.usecase.ReleasePaymentUseCase
import nl.brisabex.android.chat.usecase.ReportConversationUseCase
import nl.brisabex.android.chat.usecase.ReviewsUseCase
import nl.brisabex.android.chat.usecase.SendMessageUseCase
import nl.brisabex.android.chat.usecase.ShareImageUseCase
import nl.brisabex.android.config.FeatureMatrix

@StabilityInferred(parameters = 0)
class ConversationViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    /**
     * Built once per factory. Every use case below that takes conversationRepo or paymentRepo
     * receives these same instances, so they share whatever state the repos hold.
     */
    private val conversationRepo = ConversationRepo.create()
    private val paymentRepo = PaymentRepo.create()
    private val loadConversationsUseCase = LoadConversationsUseCase(conversationRepo)
    /**
     * One helper is shared by every view model this factory creates.
     */
    private val messageActionHelper = MessageActionHelper()
    private val loadMessagesUseCase = LoadMessagesUseCase(conversationRepo)
    private val sendMessageUseCase = SendMessageUseCase(conversationRepo)
    private val shareImageUseCase = ShareImageUseCase(conversationRepo)
    private val loadPaymentPropertiesUseCase = LoadPaymentPropertiesUseCase(paymentRepo)
    /**
     * This is not passed to the view model directly; it exists only as a dependency of
     * openPaymentRequestUseCase.
     */
    private val processResubscribeInput = ProcessOutageInfoUseCase<Unit>(
        GetP2PPaymentsComponentAvailabilityInfoUseCase(
            paymentRepo
        )
    )
    /**
     * Property initializers run in declaration order, so both repos and processResubscribeInput
     * must be declared above this line for it to receive built objects.
     */
    private val openPaymentRequestUseCase = OpenPaymentRequestUseCase(
        conversationRepo,
        paymentRepo,
        processResubscribeInput
    )
    private val submitPaymentRequestUseCase = SubmitPaymentRequestUseCase(paymentRepo, conversationRepo)
    /**
     * These use cases take no constructor arguments and get neither repo from this factory.
     */
    private val reviewsUseCase = ReviewsUseCase()
    private val releaseMoneyUseCase = ReleasePaymentUseCase()
    private val markAsShippedUseCase = MarkAsShippedUseCase()
    private val openPaymentOverviewUseCase = OpenPaymentOverviewUseCase()
    private val openPaymentProposalUseCase = OpenPaymentProposalUseCase()
    private val reportConversationUseCase = ReportConversationUseCase(conversationRepo)
    private val deleteConversationUseCase = DeleteConversationUseCase(conversationRepo)
    private val navigateToBuyerCheckoutUseCaseFactory = NavigateToBuyerCheckoutUseCaseFactory(paymentRepo)
    /**
     * Both values are read once, when the factory is constructed, and not again on each create.
     */
    private val featureMatrix = FeatureMatrix.instance()
    private val abbaTestController: AbbaTestController = MpApplication.getAbbaTestController()

    /**
     * modelClass is never read: the result is always a ConversationViewModel, cast to T without a
     * check. The arguments are passed in the constructor's positional order.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ConversationViewModel(
            conversationRepo,
            loadConversationsUseCase,
            loadMessagesUseCase,
            sendMessageUseCase,
            shareImageUseCase,
            loadPaymentPropertiesUseCase,
            openPaymentRequestUseCase,
            submitPaymentRequestUseCase,
            reviewsUseCase,
            releaseMoneyUseCase,
            markAsShippedUseCase,
            openPaymentOverviewUseCase,
            openPaymentProposalUseCase,
            reportConversationUseCase,
            deleteConversationUseCase,
            messageActionHelper,
            navigateToBuyerCheckoutUseCaseFactory,
            featureMatrix,
            abbaTestController,
        ) as T
    }
}
