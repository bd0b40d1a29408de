package com.evtetec.android.feature.groups.detail

import nl.brisabex.android.datamodel.FeedItem
import java.io.Serializable

/**
 * Serializable wrapper so the adapter's items can be put into a Bundle.
 */
internal class Listings(val items: List<FeedItem>) : Serializable
