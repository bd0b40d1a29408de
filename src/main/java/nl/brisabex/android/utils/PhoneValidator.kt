/*
 * Accepts 7 to 15 digits with an optional leading plus and no spaces or separators.
 */
package nl.brisabex.android.utils

import com.evtetec.android.core.utils.toValidator
import kotlin.jvm.JvmStatic

object PhoneValidator {
    private const val PHONE_RE = "^\\+?[0-9]{7,15}$"
    private val validator = PHONE_RE.toValidator()
    @JvmStatic
    fun isValid(phone: CharSequence?): Boolean {
        return validator(phone)
    }
}
