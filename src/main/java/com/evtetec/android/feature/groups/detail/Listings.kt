/*
 * Serializable wrapper that lets ListingAdapter store its items in a Bundle.
 */
package com.evtetec.android.feature.groups.detail

import com.evtetec.android.core.datamodel.FeedItem
import java.io.Serializable

internal class Listings(val items: List<FeedItem>) : Serializable
