package nl.brisabex.android.activity.search

import kotlin.collections.listOf

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

/**
 * Returns the first two search language codes when exactly two are configured,
 * otherwise only the first one.
 */
internal fun languageList(): List<String> {
    // Requires at least one configured code, because index 0 throws on an empty array. Each access
    // re-reads the resource array.
    return if (MpApplication.getAppContext().resources.getStringArray(R.array.searchLanguageCodes).size == 2) {
        listOf(
            MpApplication.getAppContext().resources.getStringArray(R.array.searchLanguageCodes)[0],
            MpApplication.getAppContext().resources.getStringArray(R.array.searchLanguageCodes)[1]
        )
    } else {
        listOf(MpApplication.getAppContext().resources.getStringArray(R.array.searchLanguageCodes)[0])
    }
}
