/*
 * Top-level readers of the payment proposal a message carries, all built on proposalOf; the
 * proposal calculator in this package sums the cost readers into its buyer and seller totals.
 */
package nl.brisabex.android.chat.payment.proposal

import com.evtetec.android.core.datamodel.shipping.ShippingService
import nl.brisabex.android.datamodel.chat.Message
import nl.brisabex.android.datamodel.chat.payment.PaymentProposal

/**
 * The amounts and options of the payment proposal that a message carries; zero or false without one.
 */
private fun proposalOf(message: Message): PaymentProposal? = message.attachment?.paymentProposal

/**
 * Shipping is judged by its cost, not by whether a service is present: a service with cost 0 or no
 * cost counts as not shipping.
 */
fun isShipping(message: Message): Boolean = getShippingCost(message) > 0

/**
 * The flags are nullable, so only an explicit true counts; null and false both give false.
 */
fun isEscrow(message: Message): Boolean = proposalOf(message)?.withEscrow == true

fun isBuyerProtection(message: Message): Boolean = proposalOf(message)?.withBuyerProtection == true

fun getShippingService(message: Message): ShippingService? = proposalOf(message)?.shipping?.service

/**
 * Costs are converted to Long so they can be added to the Long item and service costs.
 */
fun getShippingCost(message: Message): Long = getShippingService(message)?.cost?.toLong() ?: 0L

fun getEscrowCost(message: Message): Long = proposalOf(message)?.escrow?.cost?.toLong() ?: 0L

fun getBuyerProtectionCost(message: Message): Long = proposalOf(message)?.buyerProtection?.cost?.toLong() ?: 0L

fun getBuyerServiceCost(message: Message): Long = proposalOf(message)?.costs?.service?.buyer ?: 0L

fun getSellerServiceCost(message: Message): Long = proposalOf(message)?.costs?.service?.seller ?: 0L
