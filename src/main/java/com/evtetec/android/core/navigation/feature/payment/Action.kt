package com.evtetec.android.core.navigation.feature.payment

/**
 * The step the payment onboarding screen runs, sent under [NavigationActionsPaymentOnboarding.EXTRA_ACTION].
 */
enum class Action {
    START,
    CONTINUE,
    RETRY,
    REDIRECT,
    ESCROW_ULINK,
    BANK_VERIFICATION_ULINK,
    TWO_FACTOR_ULINK
}
