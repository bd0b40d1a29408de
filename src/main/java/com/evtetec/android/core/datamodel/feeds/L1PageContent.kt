/*
 * Groups content items under an optional type and title; items default to an empty list, not null.
 */
package com.evtetec.android.core.datamodel.feeds

import java.io.Serializable

data class L1PageContent(
    val type: String? = null,
    val displayTitle: String? = null,
    val items: List<L1PageContentItem> = emptyList()
) : Serializable
