/*
 * Wraps an optional local group, which defaults to null when absent.
 */
package com.evtetec.android.feature.groups.model

data class LocalGroupWrapper(val group: LocalGroup? = null)
