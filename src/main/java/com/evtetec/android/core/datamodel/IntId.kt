package com.evtetec.android.core.datamodel

/**
 * The id the backend gives back for a created item; Long so it fits the models' Long ids.
 */
data class IntId(
    val id: Long? = null,
)
