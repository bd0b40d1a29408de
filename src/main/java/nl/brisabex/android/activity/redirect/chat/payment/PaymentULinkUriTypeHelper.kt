/*
 * Assigns a PaymentULinkType to a payment universal link from its URI and path segments, with
 * every check delegated to MessageAttachmentUtils. getPaymentInMessagingULinkType runs the checks
 * in a fixed order and returns the first match. Bank-verification and onboarding links are refined
 * through the two private helpers, and null is returned when nothing matches.
 * PaymentULinkController.processPaymentULink takes this type.
 */
package nl.brisabex.android.activity.redirect.chat.payment

import android.net.Uri

import androidx.compose.runtime.internal.StabilityInferred

import nl.brisabex.android.chat.MessageAttachmentUtils

@StabilityInferred(parameters = 0)
class PaymentULinkUriTypeHelper(
	private val data: Uri,
	private val pathSegments: List<String>,

	) {
	enum class PaymentULinkType {
		PaymentRequestPaid,
		StartBankVerification,
		PaymentRequestOverview,
		BankVerificationCompleteFromDefault,
		BankVerificationCompleteFromSettings,
		OnBoardingDefault,
		OnBoardingEscrow,
	}

	private fun getBankVerificationLinkType() = when {
		// Reached from the top-level check only after isBankVerificationReturnUri has matched. The
		// settings test is tried first, so a URI that passes both tests becomes
		// BankVerificationCompleteFromSettings.
		MessageAttachmentUtils.isBankVerificationUriFromSettings(data, pathSegments) ->
			PaymentULinkType.BankVerificationCompleteFromSettings

		MessageAttachmentUtils.isBankVerificationReturnUri(data, pathSegments) ->
			PaymentULinkType.BankVerificationCompleteFromDefault

		else -> null
	}

	private fun getOnBoardingLinkType() = when {
		// Escrow is tested before the general onboarding check, so an escrow link that also passes
		// isOnBoardingUri gets the escrow type.
		MessageAttachmentUtils.isOnBoardingUriForEscrow(data, pathSegments) -> PaymentULinkType.OnBoardingEscrow
		MessageAttachmentUtils.isOnBoardingUri(data, pathSegments) -> PaymentULinkType.OnBoardingDefault
		else -> null
	}

	/**
	 * A URI that matches several tests gets the type of the earliest one. The overview redirect is
	 * tested last and uses only the path segments, not the URI.
	 */
	fun getPaymentInMessagingULinkType() = when {
		MessageAttachmentUtils.isPaymentRequestPaidReturnUri(data, pathSegments) -> PaymentULinkType.PaymentRequestPaid
		MessageAttachmentUtils.isBankVerificationReturnUri(data, pathSegments) -> getBankVerificationLinkType()
		MessageAttachmentUtils.isStartBankVerificationUri(data, pathSegments) -> PaymentULinkType.StartBankVerification
		MessageAttachmentUtils.isOnBoardingUri(data, pathSegments) -> getOnBoardingLinkType()
		MessageAttachmentUtils.isPaymentRequestOverviewRedirect(pathSegments) -> PaymentULinkType.PaymentRequestOverview
		else -> null
	}

}
