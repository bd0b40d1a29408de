// Stand-in for the consent-management SDK (com.lorrefen.cmplibrary, a vendor CMP that no registry serves):
// what the user chose in a consent message.
package com.lorrefen.cmplibrary.model.exposed

enum class ActionType {
    ACCEPT_ALL,
    REJECT_ALL,
    SHOW_OPTIONS,
    SAVE_AND_EXIT,
}
