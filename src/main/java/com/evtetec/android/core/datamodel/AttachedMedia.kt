package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * A picture sent along with a message, by the address it was uploaded to.
 */
data class AttachedMedia(val url: String?) : Serializable
