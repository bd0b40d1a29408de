/*
 * Turns a payment universal link that has already been given a PaymentULinkType into a
 * RedirectIntent for the caller. processPaymentULink is the only public entry for links: paid and
 * overview links add the payment request id from the path to the passed-in messaging intent,
 * onboarding and start-verification links go to PaymentOnboardingContextActivity, and
 * bank-verification-complete links first store the "st" query value as an override. The settings
 * variant launches nothing at once; it clears any sticky MyKycStateReceivedEvent and asks the repo
 * for a fresh state. When that event arrives, getRedirectIntentFromKycState builds the settings
 * intent.
 */
package nl.brisabex.android.activity.redirect.chat.payment

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.internal.StabilityInferred

import com.evtetec.android.core.navigation.feature.settings.NavigationActionsSettings

import de.greenrobot.event.EventBus

import nl.brisabex.android.activity.redirect.LaunchIntentForRedirect
import nl.brisabex.android.activity.redirect.RedirectIntent
import nl.brisabex.android.chat.MessageAttachmentUtils
import nl.brisabex.android.chat.payment.PaymentRepo
import nl.brisabex.android.chat.payment.onboarding.PaymentOnboardingContextActivity
import nl.brisabex.android.datamodel.chat.payment.PaymentRequest
import nl.brisabex.android.event.chat.payment.MyKycStateReceivedEvent
import nl.brisabex.android.service.MyChatsController

@StabilityInferred(parameters = 0)
class PaymentULinkController(private val paymentRepo: PaymentRepo, private val myChatsController: MyChatsController) {


	companion object {
		/**
		 * Public so that code reading the settings intent can use the same extra key that is set
		 * below.
		 */
		const val BANK_VERIFICATION_REDIRECT = "bankVerificationRedirect"
	}

	/**
	 * Wraps the settings-screen intent, carrying the received KYC state, in a
	 * LaunchIntentForRedirect.
	 */
	private fun getIntentForBankVerificationRedirect(event: MyKycStateReceivedEvent): LaunchIntentForRedirect {
		return NavigationActionsSettings.openSettings().apply {
			/*
			Passes the received KYC state on to the settings screen
			 */
			putExtra("MyKycState", event.myKycState)
			/*
			Marks that the settings screen was opened from a bank verification redirect
			 */
			putExtra(BANK_VERIFICATION_REDIRECT, true)
		}.let { LaunchIntentForRedirect(it, true) }
	}

	private fun getPaymentRequestOverviewIntent(
		messagingIntent: Intent,
		pathSegments: List<String>
	): RedirectIntent = messagingIntent
		.apply {
			// The id is nullable; when the path has none, a null value is still put under
			// "paymentRequestId".
			val paymentRequestId: String? = MessageAttachmentUtils.getPaymentRequestIdFromRedirectPath(pathSegments)
			putExtra("paymentRequestId", paymentRequestId)
		}.let { RedirectIntent(it, true) }

	private fun getPaymentRequestPaidIntent(
		messagingIntent: Intent,
		data: Uri,
		pathSegments: List<String>,
		conversationId: String?
	): RedirectIntent {
		val paymentRequestId: String? = MessageAttachmentUtils.getPaymentRequestIdFromRedirectPath(pathSegments)
		// The payment state is parsed from the return URI itself, so it is available before any
		// server refresh.
		val paymentStatusWhenOpenedByPaidUlink = PaymentRequest.getPaymentStateFromReturnUrl(data)

		// Caches the status carried by the URI for this conversation and request; both ids may be
		// null at this point.
		myChatsController.addToPaymentStatusCacheFromUri(conversationId, paymentRequestId, data)

		// apply changes the caller's messagingIntent in place rather than a copy, so the caller
		// sees these extras as well.
		return messagingIntent.apply {
			putExtra("paymentRequestId", paymentRequestId)
			putExtra("isOpenedFromPaymentCompleteUlink", true)
			putExtra("paymentStatusWhenOpenedByPaidUlink", paymentStatusWhenOpenedByPaidUlink)
		}.let { RedirectIntent(it, true) }
	}

	private fun requestKycState() {
		// Dropping the old sticky event first means a subscriber cannot pick up a KYC state from
		// an earlier request in place of the one requested below.
		EventBus.getDefault().removeStickyEvent(MyKycStateReceivedEvent::class.java)
		paymentRepo.getMyKycStateForEvent()
	}

	/**
	 * Passes the raw "st" query value, which is null when the parameter is absent.
	 */
	private fun storeBankVerificationStatusOverride(data: Uri) = PaymentRepo.storeBankVerificationStatusOverride(
		data.getQueryParameter("st")
	)

	/**
	 * An event with an error yields null, so no settings redirect is built from a failed KYC
	 * request.
	 */
	fun getRedirectIntentFromKycState(event: MyKycStateReceivedEvent): LaunchIntentForRedirect? {
		return if (!event.hasError()) {
			getIntentForBankVerificationRedirect(event)
		} else {
			null
		}
	}

	fun processPaymentULink(
		context: Context,
		messagingIntent: Intent,
		data: Uri,
		pathSegments: List<String>,
		conversationId: String?,
		paymentULinkType: PaymentULinkUriTypeHelper.PaymentULinkType
	): RedirectIntent {
		// The when is exhaustive over the enum with no else, so adding a PaymentULinkType will not
		// compile until it gets a branch here.
		return when (paymentULinkType) {
			PaymentULinkUriTypeHelper.PaymentULinkType.PaymentRequestPaid -> {
				getPaymentRequestPaidIntent(
					messagingIntent,
					data,
					pathSegments,
					conversationId,
				)
			}

			PaymentULinkUriTypeHelper.PaymentULinkType.PaymentRequestOverview -> {
				getPaymentRequestOverviewIntent(messagingIntent, pathSegments)
			}

			PaymentULinkUriTypeHelper.PaymentULinkType.StartBankVerification -> {
				RedirectIntent(
					PaymentOnboardingContextActivity.handleBankVerificationUniversalLinkIntent(context),
					true
				)
			}

			PaymentULinkUriTypeHelper.PaymentULinkType.OnBoardingDefault -> {
				// handleRedirect starts the onboarding flow itself, so the returned RedirectIntent
				// carries no intent.
				PaymentOnboardingContextActivity.handleRedirect(context)
				RedirectIntent(null, true)
			}

			PaymentULinkUriTypeHelper.PaymentULinkType.OnBoardingEscrow -> {
				RedirectIntent(
					PaymentOnboardingContextActivity.handleEscrowUniversalLinkIntent(context),
					true
				)
			}

			PaymentULinkUriTypeHelper.PaymentULinkType.BankVerificationCompleteFromSettings -> {
				storeBankVerificationStatusOverride(data)
				requestKycState()
				// This is the only branch that returns false; the settings redirect comes later
				// through getRedirectIntentFromKycState once the KYC event is posted.
				RedirectIntent(null, false)
			}

			PaymentULinkUriTypeHelper.PaymentULinkType.BankVerificationCompleteFromDefault -> {
				// The override is stored before onboarding continues, so it is already in place
				// when continueOnboarding runs.
				storeBankVerificationStatusOverride(data)
				PaymentOnboardingContextActivity.continueOnboarding(context)
				RedirectIntent(null, true)
			}
		}
	}

}
