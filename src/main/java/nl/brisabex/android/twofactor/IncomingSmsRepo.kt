package nl.brisabex.android.twofactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Process-wide holder for the most recent SMS verification code. It is writable only through
 * setVerificationCode and is observed as read-only LiveData.
 */
object IncomingSmsRepo {
    private val verificationMutableCode: MutableLiveData<IntArray?> = MutableLiveData()
    val verificationCode: LiveData<IntArray?> = verificationMutableCode

    fun setVerificationCode(code: IntArray?) {
        // An array whose length is not CODE_LENGTH is stored as null, so observers see null rather
        // than a partial code.
        verificationMutableCode.value = code?.takeIf {
            it.size == IncomingSmsReceiver.CODE_LENGTH
        }
    }
}
