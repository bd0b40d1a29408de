package com.evtetec.android.core.datamodel.enquiry

import java.io.Serializable

/**
 * A picture the buyer added to a message, once uploaded: the address it can be fetched from.
 */
data class UploadedImage(val mediaUrl: String? = null) : Serializable
