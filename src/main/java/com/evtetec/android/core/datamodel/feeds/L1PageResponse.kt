/*
 * Top-level page response listing content sections, defaulting to an empty list.
 */
package com.evtetec.android.core.datamodel.feeds

import java.io.Serializable

data class L1PageResponse(
    val content: List<L1PageContent> = emptyList()
) : Serializable
