/*
 * Character constants for the euro sign and a non-breaking space, plus a two-character string
 * joining them.
 */
package nl.brisabex.android

import kotlin.jvm.JvmField

const val EURO = '\u20AC'
const val NBSP = '\u00A0'
@JvmField val EURO_NBSP = String(charArrayOf(EURO, NBSP))
