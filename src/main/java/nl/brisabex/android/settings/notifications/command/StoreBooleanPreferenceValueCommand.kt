/*
 * Sends a store request to the single-key or the multi-key store command, chosen by the config's
 * subtype.
 */
package nl.brisabex.android.settings.notifications.command

import nl.brisabex.android.settings.notifications.NotificationPreferenceConfig

internal class StoreBooleanPreferenceValueCommand(
    private val single: StoreSingleKeyBooleanPreferenceValueCommand = StoreSingleKeyBooleanPreferenceValueCommand(),
    private val multi: StoreMultiKeyBooleanPreferenceValueCommand = StoreMultiKeyBooleanPreferenceValueCommand()
) {
    operator fun invoke(
        preferenceConfig: NotificationPreferenceConfig,
        newValue: Boolean
    ) {
        // The when covers both subtypes, and the smart cast lets each branch pass the narrowed
        // config to its command.
        when (preferenceConfig) {
            is NotificationPreferenceConfig.Single -> {
                single.invoke(preferenceConfig, newValue)
            }
            is NotificationPreferenceConfig.Multi -> {
                multi.invoke(preferenceConfig, newValue)
            }
        }
    }
}
