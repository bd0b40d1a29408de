/*
 * Holds a user's chosen search language codes and turns them into a readable label and a query
 * parameter. The configured codes and their names come from two parallel string-array resources
 * that are matched by index.
 */
package nl.brisabex.android.activity.search

import java.io.Serializable

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R

/**
 * Defaults to languageList(), which holds the first two configured codes when exactly two exist
 * and otherwise only the first; null is allowed.
 */
class LanguageSelection(val selectedCodes: List<String>? = languageList()) : Serializable {

    private val languageCodes: Array<String> =
        MpApplication.getAppContext().resources.getStringArray(R.array.searchLanguageCodes)

    /**
     * Walks the configured codes in resource order and keeps the name at the same index for each
     * selected code; blank results are dropped. Example: codes [nl, fr], names [Dutch, French],
     * selected [fr] gives "French".
     */
    fun displayString(): String =
        languageCodes
            .mapIndexed { index, code ->
                val isLangSelected = selectedCodes?.contains(code) == true
                if (isLangSelected) {
                    if (index < languageNames.size) languageNames[index] else ""
                } else {
                    ""
                }
            }
            .filter { it.isNotBlank() }
            .joinToString(", ")

    /**
     * Joins non-blank codes with a bare comma, so [nl, fr] becomes "nl,fr"; returns null when
     * selectedCodes is null.
     */
    fun toQueryParamString(): String? = selectedCodes?.filter { it.isNotBlank() }?.joinToString(",")


    companion object {
        @JvmStatic
        val languageCodes: Array<String>
            get() = MpApplication.getAppContext().resources.getStringArray(R.array.searchLanguageCodes)

        @JvmStatic
        val languageNames: Array<String>
            get() = MpApplication.getAppContext().resources.getStringArray(R.array.searchLanguages)
    }
}
