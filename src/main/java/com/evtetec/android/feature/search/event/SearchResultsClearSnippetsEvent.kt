package com.evtetec.android.feature.search.event

import com.evtetec.android.core.eventbus.MpEvent

/**
 * The result map's markers were replaced, so any shown snippets are to be cleared.
 */
class SearchResultsClearSnippetsEvent : MpEvent()
