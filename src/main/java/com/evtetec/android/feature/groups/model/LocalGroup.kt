/*
 * Describes a local group, serializable and mapped to JSON by Jackson.
 */
package com.evtetec.android.feature.groups.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class LocalGroup(
    var key: String? = null,
    var name: String? = null,
    var listingsCount: Int = 0,
    var followersCount: Int = 0,
    @get:JsonProperty("isFollowing")
    var isFollowing: Boolean = false,
    var hasNewListings: Boolean = false,
) : Serializable
