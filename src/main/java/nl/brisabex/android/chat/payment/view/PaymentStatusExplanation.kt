/*
 * Holds the status, buyer flag, escrow flag and service cost read by PaymentStatusViewController.
 */
package nl.brisabex.android.chat.payment.view

import java.io.Serializable

data class PaymentStatusExplanation(val paymentStatus: String, val isBuyer: Boolean, val shouldShowEscrowCostInfo: Boolean, val serviceCost: Long) : Serializable
