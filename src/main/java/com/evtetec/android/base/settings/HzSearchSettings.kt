/*
 * Keeps search preferences: the chosen search language codes and the last shown basic refine tab.
 * Reading the language selection first checks the string-set key. If that key is missing, the
 * method parses the string under the old key into a LanguageSelection, copies its codes to the new
 * key and removes the old key, so later reads take the first branch. With neither key present it
 * returns the helper's default codes.
 */
package com.evtetec.android.base.settings

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.evtetec.android.base.BaseApplication
import com.evtetec.android.base.HzSearchLanguageHelper
import com.evtetec.android.base.LanguageSelection
import com.evtetec.android.base.Mapper

class HzSearchSettings internal constructor(
    private val context: Context = BaseApplication.appContext,
    private val hzSearchLanguageHelper: HzSearchLanguageHelper = HzSearchLanguageHelper()
) :
    HzSettings(context) {

    fun getSearchLanguageSelection(): List<String> {
        // Codes are stored as a set, so duplicates are dropped, and the list comes back in the
        // set's order, not the saved order.
        val codeList = settingsPrefs().getStringSet(SEARCH_LANGUAGE_SELECTED_CODES, null)?.toList()
        if (codeList != null) return codeList

        // Migrate a selection stored under the old key to the new key
        val languageSelection = settingsPrefs().getString(SEARCH_LANGUAGE_SELECTION, null)?.ifEmpty { null }?.let {
            Mapper.`object`(
                it,
                LanguageSelection::class.java
            )
        }
        if (languageSelection != null) {
            // If selectedCodes is null, the old key is still removed and the defaults are
            // returned.
            languageSelection.selectedCodes?.let { setSearchLanguageSelection(it) }
            remove(SEARCH_LANGUAGE_SELECTION)
        }

        val defaultCodes = hzSearchLanguageHelper.getLanguageCodes(context).toList()
        return languageSelection?.selectedCodes ?: defaultCodes
    }

    fun setSearchLanguageSelection(selection: List<String>) {
        set(SEARCH_LANGUAGE_SELECTED_CODES, selection.toSet())
    }


    /**
     * Returns 0 when no tab has been saved.
     */
    fun getSearchRefineBasicLastShownTab(): Int = settingsPrefs().getInt(SEARCH_REFINE_BASIC_TAB_SELECTED, 0)

    fun setSearchRefineBasicLastShownTab(tabIndex: Int) {
        set(SEARCH_REFINE_BASIC_TAB_SELECTED, tabIndex)
    }

    companion object {

        const val DEFAULT_PAGE_SIZE = 30

        /**
         * Old value, superseded by SEARCH_LANGUAGE_SELECTED_CODES
         */
        @Deprecated(
            "Replace with `SEARCH_LANGUAGE_SELECTED_CODES`",
            ReplaceWith("SEARCH_LANGUAGE_SELECTED_CODES")
        )
        @VisibleForTesting
        const val SEARCH_LANGUAGE_SELECTION = "search_language_selection"

        /**
         * Live value
         */
        @VisibleForTesting
        const val SEARCH_LANGUAGE_SELECTED_CODES = "search_language_selected_codes"
        /**
         * The key to store the last shown refine basic tab
         */
        private const val SEARCH_REFINE_BASIC_TAB_SELECTED = "search_refine_basic_tab_selected"

    }
}
