/*
 * Forwards home page flag reads and the one write to MpSettings: the groups tooltip flag can be
 * set and read, the other flag only read.
 */
package com.evtetec.android.feature.groups.mygroups

import nl.brisabex.android.datamodel.MpSettings

class MyGroupsPreferencesStorage {
    fun setGroupsHomepageTooltipShown() {
        MpSettings.setGroupsHomepageTooltipShown()
    }

    fun isGroupsHomepageTooltipShown(): Boolean = MpSettings.isGroupsHomepageTooltipShown()

    fun isInstantMatchHomepageTooltipShown(): Boolean = MpSettings.isImHomepagePopupShown()
}
