/*
 * Base content item in which every field is optional; the recent search and recent viewed items
 * extend it.
 */
package com.evtetec.android.core.datamodel.feeds

import java.io.Serializable

/**
 * Open so subclasses can override both subtitle fields; analyticsLabel defaults to an empty string
 * rather than null.
 */
open class L1PageContentItem(
    val key: String? = null,
    val displayTitle: String? = null,
    open val displaySubtitle: String? = null,
    open val displaySubtitleHtml: String? = null,
    val logoUrl: String? = null,
    val actionLink: String? = null,
    val published: Boolean? = null,
    val analyticsLabel: String? = ""
) : Serializable {
}
