package nl.brisabex.android.bffapi.identity

import androidx.lifecycle.LiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.twofactor.DialCodesResponse
import com.evtetec.android.core.datamodel.twofactor.TwoFactorVerifiedPhoneNumber
import nl.brisabex.android.datamodel.newapi.SendPhoneNumberFor2FAResponse
import nl.brisabex.android.twofactor.PhoneNumberData

/**
 * The identity calls of the backend-for-frontend API that set up two-factor verification: the
 * country dial codes a phone number may have, and sending the number the code goes to.
 */
interface IdentityBffApi {

    /**
     * Each read starts a new request.
     */
    val supportedDialCodes: LiveData<Resource<DialCodesResponse>>

    fun sendPhoneNumberForTwoFactorSetup(phoneNumberData: PhoneNumberData): LiveData<Resource<SendPhoneNumberFor2FAResponse>>

    /** The user's verified two-factor phone number; throws when the lookup fails. */
    suspend fun get2FAVerifiedPhoneNumber(): TwoFactorVerifiedPhoneNumber
}
