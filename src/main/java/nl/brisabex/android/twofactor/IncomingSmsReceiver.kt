/*
 * Pulls a seven-digit verification code out of incoming SMS broadcasts and puts it in
 * IncomingSmsRepo, where observers receive it. onReceive does nothing below API level O or when
 * the intent is null. It parses each PDU in order and stops at the first message whose code
 * parses. When no message yields a code, a "VerificationSmsParseFailed" analytics event is
 * tracked.
 */
package nl.brisabex.android.twofactor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.SmsMessage
import androidx.annotation.RequiresApi
import com.evtetec.android.tracking.analytics.GAEventCategory
import java.util.regex.Matcher
import java.util.regex.Pattern
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

class IncomingSmsReceiver : BroadcastReceiver() {

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val foundSms = intent ?: return
            if (!handleIncomingSms(foundSms)) {
                trackErrorEvent()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun handleIncomingSms(intent: Intent): Boolean {
        // A missing "pdus" extra returns false, which counts as a parse failure.
        val pdus = intent.extras?.get("pdus") as Array<Any>? ?: return false
        for (pdu in pdus) {
            val bytes = pdu as ByteArray
            val currentMessage = SmsMessage.createFromPdu(bytes, intent.extras!!.getString("format"))
            val verificationCode = getVerificationCode(currentMessage.messageBody)
            if (verificationCode != null && verificationCode.size == CODE_LENGTH) {
                // The repo writes with the LiveData value setter, so this must run on the main
                // thread.
                IncomingSmsRepo.setVerificationCode(verificationCode)
                return true
            }
        }
        return false
    }

    private fun trackErrorEvent() {
        MpAnalyticsTracker.get().trackEventOnInstance(GAEventCategory.LOGIN, "VerificationSmsParseFailed", "")
    }

    /**
     * Returns the digits of the code as separate ints, or null. For example, "Your code is
     * 1234567" gives [1,2,3,4,5,6,7]. "Code 12345678" gives null because its digit run has eight
     * digits, not seven.
     */
    fun getVerificationCode(messageBody: String): IntArray? {
        val codes = IntArray(CODE_LENGTH)

        // valid sms messages won't be shorter than the amount of codes needed
        if (messageBody.length >= CODE_LENGTH) {
            val receivedCodes = getMessageCodeFromSms(messageBody)
            // Only the first run of seven or more digits is checked, so a run that is too long
            // causes rejection even if a valid seven-digit run comes later.
            return if (receivedCodes.length == CODE_LENGTH) {
                for (i in 0 until CODE_LENGTH) {
                    try {
                        codes[i] = Integer.valueOf(receivedCodes.get(i).toString())
                    } catch (e: NumberFormatException) { // no fixable error from here for now
                        return null
                    }
                }
                codes
            } else {
                null
            }
        }
        return null
    }

    /**
     * The lazy prefix together with DOTALL finds the earliest run of seven or more digits, even
     * across line breaks. The greedy group captures the whole run. When there is no match, the
     * result is an empty string.
     */
    private fun getMessageCodeFromSms(message: String): String {
        var foundCode = ""
        val pattern: Pattern = Pattern.compile(".*?(\\d{7,})", Pattern.DOTALL or Pattern.CASE_INSENSITIVE)
        val matcher: Matcher = pattern.matcher(message)
        if (matcher.find()) {
            foundCode = matcher.group(1) ?: ""
        }

        return foundCode
    }

    companion object {
        const val CODE_LENGTH = 7
    }
}
