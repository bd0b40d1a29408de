/*
 * Pairs a recovery phone number with a dial code and builds the international form. One leading
 * zero is dropped, so "+31" with "0612345678" gives "+31612345678".
 */
package nl.brisabex.android.twofactor

import androidx.annotation.VisibleForTesting
import com.evtetec.android.core.datamodel.twofactor.RecoveryPhoneNumber

data class PhoneNumberData(val recoveryPhoneNumber: RecoveryPhoneNumber, val dialCode: String) {
    val fullNumber: String
        get() {
            return dialCode + phoneNumberWithoutZero
        }

    @get:VisibleForTesting
    val phoneNumberWithoutZero: String
        get() {
            // Only a single zero is removed, so "00612" becomes "0612".
            return if (recoveryPhoneNumber.phoneNumber.startsWith("0")) {
                recoveryPhoneNumber.phoneNumber.substring(1)
            } else {
                recoveryPhoneNumber.phoneNumber
            }
        }
}
