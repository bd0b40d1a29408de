/*
 * Shares one resolver that turns a preference definition into its stored key and default value.
 */
package nl.brisabex.android.settings.notifications.command

import nl.brisabex.android.service.push.HasKeyAndDefault

internal abstract class BaseBooleanPreferenceCommand(
    protected val resolveKeyAndDefault: (preferenceDefinition: HasKeyAndDefault) -> Pair<String, Boolean>
)
