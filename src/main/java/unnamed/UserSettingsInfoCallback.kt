/*
 * Turns the result of a UserSettingsInfo API call into a sticky EventBus event, so subscribers
 * that register after the response still receive the latest one. Success posts the payload with
 * isError false, and failure posts an event with no payload and isError true.
 */
package unnamed

import com.evtetec.android.core.datamodel.UserInfoApiModel
import com.evtetec.android.core.networking.MpNetworkError

class UserSettingsInfoCallback : ApiCallback<UserSettingsInfo>() {
    override fun onSuccess(
        call: Call<UserSettingsInfo>,
        userSettingsInfo: UserSettingsInfo?,
        isCached: Boolean,
    ) {
        EventBus.getDefault().postSticky(UserSettingsInfoReceivedEvent(userSettingsInfo, false))
    }

    override fun onError(
        call: Call<UserSettingsInfo>,
        error: MpNetworkError,
    ) {
        EventBus.getDefault().postSticky(UserSettingsInfoReceivedEvent(isError = true))
    }

    data class UserSettingsInfoReceivedEvent(
        private val userSettingsInfo: UserSettingsInfo? = null,
        val isError: Boolean = false,
    ) {
        /**
         * Each field is read once from the private payload and is null when the payload or a part
         * along the path is null, as in the error event.
         */
        val ocpInfo: OcpInfo? = userSettingsInfo?.ocp
        val smbDetails: SmbDetails? = userSettingsInfo?.smbDetails
        val email: String? = userSettingsInfo?.user?.email
        val shouldShowMapOnVip: Boolean? = userSettingsInfo?.user?.shouldShowMapOnVip()
        val user: UserInfoApiModel? = userSettingsInfo?.user
    }
}
