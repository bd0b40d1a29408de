/*
 * Extends the resolver base with a check that store commands run before they write.
 */
package nl.brisabex.android.settings.notifications.command

import android.content.SharedPreferences

import nl.brisabex.android.service.push.HasKeyAndDefault

internal abstract class BaseStoreBooleanPreferenceValueCommand(
    resolver: (HasKeyAndDefault) -> Pair<String, Boolean>
) : BaseBooleanPreferenceCommand(resolver) {
    /**
     * Returns true if the key is absent or the value differs, so a new value equal to the default
     * is still stored once.
     */
    protected fun shouldUpdateValue(
        sharedPreferences: SharedPreferences,
        key: String,
        oldValue: Boolean,
        newValue: Boolean
    ): Boolean = !sharedPreferences.contains(key) || oldValue != newValue
}
