package com.evtetec.android.base

/**
 * Provides translated strings.
 *
 * This API also secures we use an activity context for resolving strings, else it
 * falls back to the application context.
 */
interface StringProvider {

    fun getTranslatedString(id: Int): String

    fun getTranslatedString(id: Int, vararg formatArgs: Any): String

    fun getTranslatedQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String

    /**
     * BaseApplication passes quantity both to pick the plural form and as its only format
     * argument.
     */
    fun getTranslatedQuantityString(id: Int, quantity: Int): String

    fun getTranslatedStringArray(id: Int): Array<String>

    fun getTranslatedText(id: Int): CharSequence

    /**
     * The styled text with %1$s, %2$s, ... replaced by the arguments; its spans (links, bold) stay.
     */
    fun getTranslatedText(id: Int, vararg formatArgs: Any): CharSequence {
        val text = android.text.SpannableStringBuilder(getTranslatedText(id))
        formatArgs.forEachIndexed { index, arg ->
            val key = "%${index + 1}\$s"
            val at = text.indexOf(key)
            if (at >= 0) text.replace(at, at + key.length, arg.toString())
        }
        return text
    }
}
