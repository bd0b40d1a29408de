/*
 * Describes one bundle: key, label, Long price, highlight and Usp list, all nullable and
 * Serializable.
 */
package nl.brisabex.android.activity.newsyi.bundles

import java.io.Serializable

class SyiBundle(var key: String? = null,
                var label: String? = null,
                var price: Long? = null,
                var highlight: String? = null,
                var usps: List<Usp>? = null) : Serializable
