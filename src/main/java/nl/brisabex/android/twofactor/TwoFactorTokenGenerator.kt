package nl.brisabex.android.twofactor

import android.content.Context
import com.evtetec.android.core.datamodel.twofactor.VerificationParameters
import nl.brisabex.android.datamodel.MpSettings

/**
 * What a login or a code check sends about this device for two-factor verification: the id of this
 * installation.
 */
object TwoFactorTokenGenerator {

    @JvmStatic
    fun getTwoFAVerificationParameters(context: Context?): VerificationParameters =
        VerificationParameters(deviceId = MpSettings.getUniqueSessionId())
}
