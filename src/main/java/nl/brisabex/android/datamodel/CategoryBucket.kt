package nl.brisabex.android.datamodel

import java.io.Serializable

/**
 * A titled group of sub-categories on the L1 category page; it expands into its categories.
 */
data class CategoryBucket(
    val name: String = "",
    val categories: List<L1Category> = emptyList(),
) : Serializable
