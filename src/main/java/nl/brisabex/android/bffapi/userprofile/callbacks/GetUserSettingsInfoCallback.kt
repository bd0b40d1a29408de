package nl.brisabex.android.bffapi.userprofile.callbacks

import com.evtetec.android.core.datamodel.settings.OcpInfo
import com.evtetec.android.core.datamodel.settings.SmbDetails
import com.evtetec.android.core.datamodel.settings.UserSettingsInfo
import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import retrofit2.Call

/**
 * Callback called when the user settings have been retrieved.
 * On success, a sticky [UserSettingsInfoReceivedEvent] containing the UserSettingsInfo object is sent,
 * otherwise a sticky [UserSettingsInfoReceivedEvent] with the isError flag set is sent.
 */
class GetUserSettingsInfoCallback : MpCallback<UserSettingsInfo?>() {

    override fun onSuccess(call: Call<UserSettingsInfo?>, responseData: UserSettingsInfo?, wasModified: Boolean, etag: String?) {
        // A null body still counts as success: isError is false with a null userSettingsInfo.
        val userInfoReceivedEvent = UserSettingsInfoReceivedEvent(responseData, false)
        // Both outcomes are posted sticky. The bus keeps one sticky event per class, so the latest
        // result replaces an earlier one.
        EventBus.getDefault().postSticky(userInfoReceivedEvent)
    }

    override fun onError(call: Call<UserSettingsInfo?>, error: MpNetworkError) {
        val userInfoReceivedEvent = UserSettingsInfoReceivedEvent(null, true)
        EventBus.getDefault().postSticky(userInfoReceivedEvent)
    }

    data class UserSettingsInfoReceivedEvent(
        val userSettingsInfo: UserSettingsInfo? = null,
        val isError: Boolean = false
    ) {
        /**
         * These are computed once at construction and are all null when userSettingsInfo is null.
         * Being outside the constructor, they are excluded from the data class equals and copy.
         */
        val ocpInfo: OcpInfo? = userSettingsInfo?.ocp
        val smbDetails: SmbDetails? = userSettingsInfo?.smbDetails
        val email: String? = userSettingsInfo?.user?.email
        /**
         * This is null, not false, when the user or the settings are missing.
         */
        val shouldShowMapOnVip: Boolean? = userSettingsInfo?.user?.shouldShowMapOnVip()
    }
}
