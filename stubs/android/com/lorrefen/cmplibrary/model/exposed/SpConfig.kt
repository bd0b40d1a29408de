// Stand-in for the consent-management SDK (com.lorrefen.cmplibrary, a vendor CMP that no registry serves):
// the account, property and campaigns the SDK loads messages for.
package com.lorrefen.cmplibrary.model.exposed

import com.lorrefen.cmplibrary.exception.CampaignType

data class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val campaigns: List<CampaignType>,
)
