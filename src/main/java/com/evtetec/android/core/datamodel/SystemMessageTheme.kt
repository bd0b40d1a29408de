package com.evtetec.android.core.datamodel

/**
 * The carrier theme of a system message, as the server names it.
 */
enum class SystemMessageTheme(val value: String) {
    POSTNL("POSTNL"),
    BPOST("BPOST"),
}
