/*
 * Builds `ConversationViewModel` instances for the chat feature. A single `ConversationRepo` and a
 * single `PaymentRepo` are created per factory and passed into the use cases built here. Settings,
 * chat module config, the analytics tracker and the conversation analytics helper come from Koin.
 * `create` hands all of these prebuilt objects to a new view model. Property initializers run top
 * to bottom, so each dependency must be declared above the properties that use it.
 */
package com.evtetec.android.feature.chat

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.base.settings.HzSettings
import com.evtetec.android.core.tracking.analytics.AnalyticsTracker
import com.evtetec.android.feature.chat.conversation.banner.LargeItemDeliveryBannerUseCase
import com.evtetec.android.feature.chat.conversation.helpers.SingleConversationAnalyticsHelper
import com.evtetec.android.feature.chat.onboarding.ProcessOutageInfoUseCase
import com.evtetec.android.feature.chat.usecase.DeleteConversationUseCase
import com.evtetec.android.feature.chat.usecase.LoadConversationsUseCase
import com.evtetec.android.feature.chat.usecase.LoadMessagesUseCase
import com.evtetec.android.feature.chat.usecase.MarkAsShippedUseCase
import com.evtetec.android.feature.chat.usecase.OpenPaymentOverviewUseCase
import com.evtetec.android.feature.chat.usecase.OpenPaymentProposalUseCase
import com.evtetec.android.feature.chat.usecase.OpenPaymentRequestUseCase
import com.evtetec.android.feature.chat.usecase.ReleasePaymentUseCase
import com.evtetec.android.feature.chat.usecase.ReviewsUseCase
import com.evtetec.android.feature.chat.usecase.SendMessageUseCase
import com.evtetec.android.feature.chat.usecase.ShareImageUseCase
import nl.brisabex.android.chat.ChatModuleConfig
import nl.brisabex.android.chat.ConversationRepo
import nl.brisabex.android.settings.GetP2PPaymentsComponentAvailabilityInfoUseCase
import nl.brisabex.android.chat.MessageActionHelper
import nl.brisabex.android.chat.banners.cars.CarInspectionAnalytics
import nl.brisabex.android.chat.banners.cars.CarInspectionBannersUseCase
import nl.brisabex.android.chat.banners.cars.CarInspectionServiceBannerSetting
import nl.brisabex.android.chat.payment.LoadPaymentPropertiesUseCase
import nl.brisabex.android.chat.payment.NavigateToBuyerCheckoutUseCaseFactory
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.chat.payment.request.SubmitPaymentRequestUseCase
import nl.brisabex.android.features.placing.syi.syi.CategorySelectionHelper
import org.koin.java.KoinJavaComponent

/**
 * Each factory instance owns one set of repos and use cases, and every view model it creates
 * shares that set.
 */
@StabilityInferred(parameters = 0)
class ConversationViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    /**
     * The same instance goes to every conversation use case and to each created view model, so all
     * of them share any state the repo keeps.
     */
    private val conversationRepo = ConversationRepo.create()
    /**
     * Shared by the payment-properties, availability-info, payment-request, submit and
     * buyer-checkout objects below.
     */
    private val paymentRepo = PaymentRepo.create()
    private val loadConversationsUseCase = LoadConversationsUseCase(conversationRepo)
    private val messageActionHelper = MessageActionHelper()
    private val loadMessagesUseCase = LoadMessagesUseCase(conversationRepo)
    private val sendMessageUseCase = SendMessageUseCase(conversationRepo)
    private val shareImageUseCase = ShareImageUseCase(conversationRepo)
    private val loadPaymentPropertiesUseCase = LoadPaymentPropertiesUseCase(paymentRepo)
    /**
     * Used only as an input to `openPaymentRequestUseCase`. It wraps an availability lookup built
     * over the shared `paymentRepo`.
     */
    private val processResubscribeInput: ProcessOutageInfoUseCase<Unit> =
        ProcessOutageInfoUseCase(
            getP2PPaymentsComponentAvailabilityInfoUseCase =
                GetP2PPaymentsComponentAvailabilityInfoUseCase(paymentRepo),
        )
    /**
     * Must stay below `processResubscribeInput`, because an initializer that reads a property
     * declared further down would see it still unset.
     */
    private val openPaymentRequestUseCase =
        OpenPaymentRequestUseCase(
            conversationRepo,
            paymentRepo,
            processResubscribeInput,
        )
    private val submitPaymentRequestUseCase = SubmitPaymentRequestUseCase(paymentRepo, conversationRepo)
    private val reviewsUseCase = ReviewsUseCase()
    /**
     * Created under the name `ReleasePaymentUseCase` but stored and passed on as
     * `releaseMoneyUseCase`.
     */
    private val releaseMoneyUseCase = ReleasePaymentUseCase()
    private val markAsShippedUseCase = MarkAsShippedUseCase()
    private val openPaymentOverviewUseCase = OpenPaymentOverviewUseCase()
    private val openPaymentProposalUseCase = OpenPaymentProposalUseCase()
    private val deleteConversationUseCase = DeleteConversationUseCase(conversationRepo)
    private val navigateToBuyerCheckoutUseCaseFactory = NavigateToBuyerCheckoutUseCaseFactory(paymentRepo)
    /**
     * Koin `inject` delegates resolve on first read, and the matching definitions must be
     * registered then. `hzSettings`, `moduleConfig` and `analyticsTracker` are read by
     * initializers below, so they are resolved while the factory is being constructed.
     * `chatAnalyticsHelper` is first read in `create`.
     */
    private val hzSettings: HzSettings by KoinJavaComponent.inject(HzSettings::class.java)
    private val moduleConfig: ChatModuleConfig by KoinJavaComponent.inject(ChatModuleConfig::class.java)
    private val analyticsTracker: AnalyticsTracker by KoinJavaComponent.inject(AnalyticsTracker::class.java)
    private val chatAnalyticsHelper: SingleConversationAnalyticsHelper by
        KoinJavaComponent.inject(SingleConversationAnalyticsHelper::class.java)
    /**
     * Reading `analyticsTracker` here triggers its Koin lookup during construction. This line must
     * stay after the delegate declarations, or the delegate would not exist yet.
     */
    private val carInspectionAnalytics = CarInspectionAnalytics(analyticsTracker)
    /**
     * Gets its own `CategorySelectionHelper`, separate from the one given to the delivery banner.
     * It shares `hzSettings` and `moduleConfig` with that banner.
     */
    private val carInspectionBannersUseCase =
        CarInspectionBannersUseCase(
            carBannerSettings = CarInspectionServiceBannerSetting(hzSettings),
            chatModuleConfig = moduleConfig,
            categorySelectionHelper = CategorySelectionHelper(),
        )
    private val largeItemDeliveryBannerUseCase =
        LargeItemDeliveryBannerUseCase(
            chatModuleConfig = moduleConfig,
            categorySelectionHelper = CategorySelectionHelper(),
            settings = hzSettings,
        )

    /**
     * The unchecked cast below is the reason for this suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // `modelClass` is ignored, so every call returns a new `ConversationViewModel` built from
        // this factory's shared dependencies. Because the cast to `T` is unchecked, a request for
        // another class does not fail here. It fails later, where the caller uses the result as
        // that class.
        return ConversationViewModel(
            conversationRepo = conversationRepo,
            loadConversationsUseCase = loadConversationsUseCase,
            loadMessagesUseCase = loadMessagesUseCase,
            sendMessageUseCase = sendMessageUseCase,
            shareImageUseCase = shareImageUseCase,
            loadPaymentPropertiesUseCase = loadPaymentPropertiesUseCase,
            openPaymentRequestUseCase = openPaymentRequestUseCase,
            submitPaymentRequestUseCase = submitPaymentRequestUseCase,
            reviewsUseCase = reviewsUseCase,
            releaseMoneyUseCase = releaseMoneyUseCase,
            markAsShippedUseCase = markAsShippedUseCase,
            openPaymentOverviewUseCase = openPaymentOverviewUseCase,
            openPaymentProposalUseCase = openPaymentProposalUseCase,
            deleteConversationUseCase = deleteConversationUseCase,
            messageActionHelper = messageActionHelper,
            navigateToBuyerCheckoutUseCaseFactory = navigateToBuyerCheckoutUseCaseFactory,
            chatAnalyticsHelper = chatAnalyticsHelper,
            carInspectionBannersUseCase = carInspectionBannersUseCase,
            carInspectionAnalytics = carInspectionAnalytics,
            moduleConfig = moduleConfig,
            largeItemDeliveryBannerUseCase = largeItemDeliveryBannerUseCase,
        ) as T
    }
}
