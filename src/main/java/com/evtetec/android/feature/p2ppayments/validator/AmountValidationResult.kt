/*
 * Outcome of checking a payment amount; isInvalid is true only for ABSENT and TOO_HIGH, never for
 * UNDEFINED.
 */
package com.evtetec.android.feature.p2ppayments.validator

enum class AmountValidationResult {
    VALID, ABSENT, TOO_HIGH, UNDEFINED;

    val isInvalid: Boolean get() = this == ABSENT || this == TOO_HIGH
}
