/*
 * Exposes the singleton repo's verification code LiveData to the UI.
 */
package nl.brisabex.android.twofactor

import androidx.lifecycle.ViewModel

class IncomingSmsViewModel(incomingSmsRepo: IncomingSmsRepo) : ViewModel() {
    val verificationCode = incomingSmsRepo.verificationCode
}
