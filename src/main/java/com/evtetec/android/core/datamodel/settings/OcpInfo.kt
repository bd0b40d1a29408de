/*
 * Mutable opted-in, blocked and details state; isOptedIn reads a null optedIn as false.
 */
package com.evtetec.android.core.datamodel.settings

data class OcpInfo(
    var optedIn: Boolean? = false,
    var blocked: Boolean? = false,
    var details: String? = null,
) {
    val isOptedIn: Boolean
        get() = optedIn ?: false
}
