/*
 * Groups shipping Option entries under a title, subtitle and icon, with a selection flag.
 */
package com.evtetec.android.core.datamodel.syi

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * isSelected is nullable, so unset differs from false; its getter annotation names the key
 * isSelected.
 */
data class PackageOption(

        var id: String? = null,

    var options: List<Option>? = null,

    @get:JsonProperty("isSelected")
    var isSelected: Boolean? = null,

    var subTitle: String? = null,

    var title: String? = null,

    var iconUrl: String? = null
    ) : Serializable
