package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * A picture of an ad being placed: picked from a content provider, taken with the camera into a file, or already
 * online behind a link.
 */
sealed class Picture : Serializable {
    data class FromContent(val contentUri: String) : Picture()

    data class FromFile(val fileName: String) : Picture()

    data class FromHttpLink(val httpLink: String) : Picture()
}
