/*
 * Holds a split module's name and its mutable install session id.
 */
package com.evtetec.android.core.navigation

data class DynamicModule(val name: String, var sessionId: Int = 0)
