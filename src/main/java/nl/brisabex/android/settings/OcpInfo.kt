/*
 * Holds the opt-in state; isOptedIn treats a null optedIn as false, so callers always get a plain
 * Boolean.
 */
package nl.brisabex.android.settings

data class OcpInfo(
        var optedIn: Boolean? = false,
        var blocked: Boolean? = false,
        var details: String? = null
) {
    fun isOptedIn() = optedIn ?: false
}
