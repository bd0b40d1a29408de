// Stand-in for the consent-management SDK (com.lorrefen.cmplibrary, a vendor CMP that no registry serves):
// the tab the privacy manager opens on.
package com.lorrefen.cmplibrary.model

enum class PMTab {
    PURPOSES,
}
