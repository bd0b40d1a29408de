/*
 * Describes one bundle option: its key, label, optional price and highlight text.
 */
package nl.brisabex.android.features.placing.newsyi.bundles

import java.io.Serializable

class SyiBundle(var key: String? = null, var label: String? = null, var price: Long? = null, var highlight: String? = null) : Serializable
