package com.evtetec.android.core.datamodel

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.io.Serializable

/**
 * A picture of an ad being placed: picked from a content provider, taken with the camera into a file, or already
 * online behind a link. Stored drafts keep its kind with it.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
sealed class Picture : Serializable {
    data class FromContent(@JsonProperty("contentUri") val contentUri: String) : Picture()

    data class FromFile(@JsonProperty("fileName") val fileName: String) : Picture()

    data class FromHttpLink(@JsonProperty("httpLink") val httpLink: String) : Picture()
}
