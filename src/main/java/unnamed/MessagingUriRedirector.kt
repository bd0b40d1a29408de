/*
 * Maps an incoming messaging link to a RedirectResult that wraps the intent to open.
 * getMessagingRedirectIntent first logs a navigation event when the shortcut query parameter is
 * present. It then takes the conversation id from the second path segment and checks in order for
 * a review link, a two-factor verification link, and otherwise the conversations list. In that
 * fallback, payment links inside messaging go to PaymentULinkController together with the prepared
 * conversations intent, and all other links open that intent directly.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.evtetec.android.core.navigation.feature.payment.PaymentNavigationIntents
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.feature.redirect.chat.payment.PaymentULinkController
import com.evtetec.android.feature.redirect.chat.payment.PaymentULinkUriTypeHelper

/**
 * Redirections for Messaging domain
 */
class MessagingUriRedirector(
    private val context: Context,
    private val paymentULinkController: PaymentULinkController,
    private val analyticsTracker: AnalyticsTracker,
) {

    /**
     * Returns the second path segment, e.g. ["a", "42"] gives 42, or null when fewer than two
     * segments exist.
     */
    private fun getConversationId(pathSegments: List<String>): String? {
        if (pathSegments.size > 1) {
            return pathSegments[1]
        }
        return null
    }

    private fun getSubmitReviewRedirectIntent(conversationId: String): RedirectResult {
        return RedirectResult(ReviewIntents.openSubmitReviews(conversationId), true)
    }

    @Suppress("NestedBlockDepth")
    fun getMessagingRedirectIntent(data: Uri, pathSegments: List<String>): RedirectResult {
        if (data.getQueryParameter(MessagingRedirectConstants.redirectQueryParams.fromAppQueryShortcutParam) != null) {
            analyticsTracker.sendEvent(
                GAEventCategory.NAVIGATION,
                MessagingRedirectConstants.redirectQueryParams.fromAppQueryShortcutParam,
                "Messaging",
            )
        }
        val conversationId = getConversationId(pathSegments)

        return with(RedirectUriMatcher) {
            when {
                // A review link needs a non-blank id; with a blank or missing id it falls through
                // to the later branches.
                isReviewUserRedirect(pathSegments) && conversationId != null && !conversationId.isBlank() -> {
                    getSubmitReviewRedirectIntent(conversationId)
                }
                isStart2FAVerificationUri(data, pathSegments) -> {
                    RedirectResult(PaymentNavigationIntents.handleTwoFactorUniversalLinkIntent(), true)
                }
                else -> {
                    val intent = ConversationIntents.openConversationsList(conversationId)
                    // The ULINK category tag is also on the intent handed to the payment
                    // controller.
                    intent.putExtra("GAEventCategory", GAEventCategory.ULINK)
                    val helper = PaymentULinkUriTypeHelper(data, pathSegments)

                    val ulinkType = helper.getPaymentInMessagingULinkType()
                    if (ulinkType != null) {
                        // Returns from the whole function and skips the when result, so the
                        // controller alone decides the RedirectResult for payment links.
                        return paymentULinkController.processPaymentULink(
                            context,
                            intent,
                            data,
                            pathSegments,
                            conversationId,
                            ulinkType,
                        )
                    }

                    RedirectResult(intent, true)
                }
            }
        }
    }
}
