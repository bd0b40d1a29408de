package nl.brisabex.android.datamodel

import java.io.Serializable

/**
 * A sub-category listed in a bucket of the L1 category page.
 */
data class L1Category(
    val id: Int = 0,
    val shortName: String = "",
) : Serializable
