/*
 * Event for a deleted saved search, carrying its id and search parameters, both optional.
 */
package com.evtetec.android.core.eventbus

import nl.brisabex.android.activity.search.SearchParams

class SavedSearchDeletedEvent(
    val id: String? = null,
    /** The deleted Search Parameters */
    val searchParams: SearchParams? = null,
) : MpEvent()
