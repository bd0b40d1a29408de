/*
 * Bundles the user, the KYC state, OcpInfo and SmbDetails; every field is mutable, nullable and
 * defaults to null.
 */
package nl.brisabex.android.settings

import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.UserInfo

data class UserSettingsInfo(
    var user: UserInfo? = null,
    var kycState: KycState? = null,
    var ocp: OcpInfo? = null,
    var smbDetails: SmbDetails? = null
)
