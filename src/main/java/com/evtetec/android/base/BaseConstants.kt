/*
 * Holds one shared locale value: Dutch language with the Netherlands as country.
 */
package com.evtetec.android.base

import java.util.Locale

object BaseConstants {
	val LOCALE_DUTCH = Locale("nl", "NL")
}
