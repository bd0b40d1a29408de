/*
 * Holds the bundle list and a free-category flag, which defaults to true.
 */
package nl.brisabex.android.activity.newsyi.bundles

data class BundlesViewState(val bundles: List<SyiBundle>?,
                            val isFreeCategory: Boolean? = true)
