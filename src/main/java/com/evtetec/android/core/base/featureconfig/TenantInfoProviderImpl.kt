/*
 * Answers tenant questions by reading TenantConstants on every access, so nothing is cached here.
 * The tenant flags compare the fixed THIS_TENANT against MP and TWH; with THIS_TENANT set to MP,
 * isMp returns true.
 */
package com.evtetec.android.core.base.featureconfig

import com.evtetec.android.core.base.TenantConstants
import com.evtetec.android.core.base.TenantType
import com.evtetec.android.core.config.TenantInfoProvider

class TenantInfoProviderImpl : TenantInfoProvider {

    override val defaultLocaleLanguage: String
        get() = TenantConstants.DEFAULT_LOCALE_LANGUAGE

    override val tenantName: String
        get() = TenantConstants.THIS_TENANT.tenantName

    override val isMp: Boolean
        get() = TenantType.MP == TenantConstants.THIS_TENANT

    override val isTwh: Boolean
        get() = TenantType.TWH == TenantConstants.THIS_TENANT
}
