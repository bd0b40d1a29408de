/*
 * Maps a messaging deep link to a RedirectIntent after logging analytics. Routes are checked in
 * order: a review link with a conversation id opens review submission, and a 2FA verification link
 * opens payment onboarding. Anything else opens conversations, unless a supported payment link
 * type is found. In that case the link goes to PaymentULinkController together with the
 * conversations intent.
 */
package nl.brisabex.android.activity.redirect.chat

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.evtetec.android.core.navigation.feature.review.NavigationActionsReviews
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.activity.redirect.RedirectIntent
import nl.brisabex.android.activity.redirect.RedirectQueryParams
import nl.brisabex.android.activity.redirect.chat.payment.PaymentULinkController
import nl.brisabex.android.activity.redirect.chat.payment.PaymentULinkUriTypeHelper
import nl.brisabex.android.chat.MessageAttachmentUtils
import nl.brisabex.android.chat.MyConversationsActivity
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContextActivity
import nl.brisabex.android.config.FeatureMatrix
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

@StabilityInferred(parameters = 0)
class MessagingRedirectIntentController internal constructor (private val context: Context,
                                                             private val paymentULinkController: PaymentULinkController) {
    /**
     * The conversation id is the second path segment; for ["a", "42"] it is "42", and a single
     * segment gives null.
     */
    private fun getConversationId(pathSegments: List<String>): String? =
        pathSegments.getOrNull(1)


    private fun getSubmitReviewRedirectIntent(conversationId: String): RedirectIntent {
        val reviewIntent = NavigationActionsReviews.openSubmitReviews(conversationId)

        return RedirectIntent(intent = reviewIntent, shouldFinish = true)
    }

    // check payment conditions
    private fun isEscrowSupported(): Boolean =
        FeatureMatrix.instance().hasEscrow

    private fun isPaymentSupported(): Boolean =
        FeatureMatrix.instance().hasPaymentsInMessaging

    /**
     * Escrow onboarding links need both payments and escrow enabled; every other type needs only
     * payments.
     */
    private fun isPaymentULinkTypeSupported(paymentULinkType: PaymentULinkUriTypeHelper.PaymentULinkType) = when (paymentULinkType) {
        PaymentULinkUriTypeHelper.PaymentULinkType.OnBoardingEscrow -> isPaymentSupported() && isEscrowSupported()
        else -> isPaymentSupported()
    }

    fun getMessagingRedirectIntent(data: Uri, pathSegments: List<String>): RedirectIntent {
        if (data.getQueryParameter(RedirectQueryParams.redirectQueryParams.fromAppQueryShortcutParam) != null) {
            MpAnalyticsTracker.trackEvent(
                GAEventCategory.NAVIGATION,
                RedirectQueryParams.redirectQueryParams.fromAppQueryShortcutParam, "Messaging"
            )
        }
        // Logged for every messaging link, whichever route is chosen below.
        MpAnalyticsTracker.trackPageView(
            GoogleAnalyticsUrlBuilder.buildExternalRedirectionUrl("/MESSAGING"),
            AnalyticsPageType.EMPTY
        )
        val conversationId = getConversationId(pathSegments)

        // Review is checked first, so a URI matching both checks goes to reviews. A review link
        // with a null or blank id falls through to the later checks.
        return if (MessageAttachmentUtils.isReviewUserRedirect(pathSegments) &&
                !conversationId.isNullOrBlank()
            ) {
                getSubmitReviewRedirectIntent(conversationId)
            } else if (MessageAttachmentUtils.isStart2FAVerificationUri(data, pathSegments)) {
                val onBoardingIntent = PaymentOnboardingContextActivity.handleTwoFactorUniversalLinkIntent(context)

                // This return leaves the function directly instead of yielding a value to the
                // outer if expression; the result is the same.
                return RedirectIntent(intent = onBoardingIntent, shouldFinish = true)
            } else
                {
                    // conversationId can still be null or blank here, for example when the path
                    // has one segment.
                    val conversationsIntent =
                        MyConversationsActivity.launchIntentFor(
                            conversationId,
                            GAEventCategory.ULINK,
                            context
                        )

                    // process payments ulink
                    val paymentInMessagingULinkType = PaymentULinkUriTypeHelper(data, pathSegments).getPaymentInMessagingULinkType()

                    // A null type means no payment link was recognised; unsupported types fall
                    // back to the plain conversations intent as well.
                    if (paymentInMessagingULinkType == null || !isPaymentULinkTypeSupported(paymentInMessagingULinkType)) {
                        RedirectIntent(intent = conversationsIntent, shouldFinish = true)
                    } else {
                        // Its return value becomes the result unchanged, and the type passed has
                        // already been checked as supported.
                        paymentULinkController.processPaymentULink(
                            context,
                            conversationsIntent,
                            data,
                            pathSegments,
                            conversationId,
                            paymentInMessagingULinkType
                        )
                    }
                }
        }
}
