package com.evtetec.android.core.eventbus

/**
 * Event signalizing that the search parameters have been saved.
 */
class SearchSavedEvent @JvmOverloads constructor(
    val id: String? = null,
) : MpEvent()
