/*
 * Holds a shared Locale constant for Dutch as used in the Netherlands.
 */
package com.evtetec.android.core.base

import java.util.Locale

object BaseConstants {
    val LOCALE_DUTCH: Locale = Locale("nl", "NL")
}
