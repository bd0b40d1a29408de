// Stand-in for the consent-management SDK (com.lorrefen.cmplibrary, a vendor CMP that no registry serves):
// the kinds of consent campaign; the app loads only the GDPR one.
package com.lorrefen.cmplibrary.exception

enum class CampaignType {
    GDPR,
}
