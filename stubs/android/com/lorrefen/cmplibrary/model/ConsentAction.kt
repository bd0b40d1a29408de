// Stand-in for the consent-management SDK (com.lorrefen.cmplibrary, a vendor CMP that no registry serves):
// one user action in a consent message; for SAVE_AND_EXIT, grants holds the purposes the user ticked.
package com.lorrefen.cmplibrary.model

import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.exposed.ActionType

data class ConsentAction(
    val actionType: ActionType,
    val campaignType: CampaignType = CampaignType.GDPR,
    val grants: List<Int> = emptyList(),
)
