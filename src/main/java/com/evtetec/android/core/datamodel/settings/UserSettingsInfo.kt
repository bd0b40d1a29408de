/*
 * Groups user info, KYC state, OCP and SMB details in one mutable container; every part is
 * nullable and starts null.
 */
package com.evtetec.android.core.datamodel.settings

import com.evtetec.android.core.datamodel.KycState
import nl.brisabex.android.datamodel.UserInfo

data class UserSettingsInfo(
        var user: UserInfo? = null,
        var kycState: KycState? = null,
        var ocp: OcpInfo? = null,
        var smbDetails: SmbDetails? = null,
)
