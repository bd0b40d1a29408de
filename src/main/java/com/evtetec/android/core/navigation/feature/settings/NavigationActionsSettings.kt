/*
 * Builds intents with no extras for the about, notification settings and settings screens, each
 * callable from Java as a static method.
 */
package com.evtetec.android.core.navigation.feature.settings

import com.evtetec.android.core.navigation.HzActionIntent

object NavigationActionsSettings {

    @JvmStatic
    fun openAbout() = HzActionIntent("horizon.action.about.open")

    @JvmStatic
    fun openNotificationSettings() = HzActionIntent("horizon.action.notificationsettings.open")

    @JvmStatic
    fun openSettings() = HzActionIntent("horizon.action.settings.open")
}
