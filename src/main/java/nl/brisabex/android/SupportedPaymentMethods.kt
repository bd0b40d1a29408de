package nl.brisabex.android

import com.evtetec.android.core.datamodel.payments.SUPPORTED_PAYMENT_METHODS_ADYEN

/**
 * The payment method names the tenant offers at checkout; an order's other methods are not shown.
 */
val SUPPORTED_PAYMENT_METHODS: Set<String> = SUPPORTED_PAYMENT_METHODS_ADYEN
