/*
 * Holds the action string that all payment onboarding intents target.
 */
@file:JvmName("NavigationActionsPaymentOnboardingKt")

package com.evtetec.android.core.navigation.feature.payment

const val PAYMENT_ONBOARDING_ACTION = "horizon.action.paymentonboarding.open"
