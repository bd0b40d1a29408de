/*
 * Turns selected search language codes into either readable names or a query value, using two
 * string-array resources that pair names and codes by position.
 */
package com.evtetec.android.base

import android.content.Context

class HzSearchLanguageHelper {
    private fun getLanguageNames(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.searchLanguages)
    }

    fun getLanguageCodes(context: Context): Array<String> {
        return context.resources.getStringArray(R.array.searchLanguageCodes)
    }

    fun displayString(context: Context, selectedCodes: List<String>?): String {
        val names = getLanguageNames(context)
        val codes = getLanguageCodes(context)

        // For codes [a,b,c], names [A,B] and selection [b,c] this gives ["",B,""], since c has no
        // name at index 2.
        val mapped = codes.mapIndexed { idx, code ->
            if (selectedCodes?.contains(code) == true && idx < names.size) {
                names[idx]
            } else {
                ""
            }
        }

        // Blanks are dropped, so the example yields "B"; a null selection gives an empty string.
        return mapped.filter { it.isNotBlank() }.joinToString(", ")
    }

    fun toQueryParamString(selectedCodes: List<String>?): String? {
        // A null selection stays null, while an empty list yields an empty string.
        return selectedCodes?.filter { it.isNotBlank() }?.joinToString(",")
    }
}
