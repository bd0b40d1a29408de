package com.evtetec.android.core.datamodel

import java.io.Serializable

/**
 * The title and description of an ad in one more language than its main one.
 */
data class Translation(
    var locale: String? = null,
    var title: String? = null,
    var description: String? = null,
) : Serializable
