package nl.brisabex.android.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import nl.brisabex.android.MpApplication

abstract class SharedPreferencesWrapper {
    /**
     * Once set, this is used instead of the NAME file.
     */
    var sharedPreferences: SharedPreferences? = null
        @VisibleForTesting set

    /**
     * Without an injected instance, this looks up the app-private file NAME on every call.
     */
    fun get(): SharedPreferences =
        sharedPreferences ?: MpApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * The name of a preference file to use, will be used as input to
     * `MpApplication.getAppContext().getSharedPreferences(String, int)` method.
     *
     * @returns The filename of the preference file.
     */
    abstract val NAME: String
}
