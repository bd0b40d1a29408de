package com.evtetec.android.feature.search.event

import com.evtetec.android.core.eventbus.MpEvent
import nl.brisabex.android.activity.search.Cluster

/**
 * A marker on the result map was clicked; the snippets of its cluster are to be shown.
 */
class SearchResultMarkerClickedEvent(val cluster: Cluster) : MpEvent()
