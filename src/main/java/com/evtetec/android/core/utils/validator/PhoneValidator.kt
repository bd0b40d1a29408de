/*
 * Checks a phone number for an optional leading "+" and then 7 to 15 digits, so "+31612345678"
 * passes.
 */
package com.evtetec.android.core.utils.validator

import com.evtetec.android.core.utils.toValidator

object PhoneValidator {
    private const val PHONE_RE = "^\\+?[0-9]{7,15}$"
    private val validator: (CharSequence?) -> Boolean = PHONE_RE.toValidator()

    @JvmStatic
    fun isValid(phone: CharSequence?): Boolean = validator(phone)
}
