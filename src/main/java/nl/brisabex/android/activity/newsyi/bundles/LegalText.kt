/*
 * Holds an optional, mutable title and content, and is Serializable.
 */
package nl.brisabex.android.activity.newsyi.bundles

import java.io.Serializable

class LegalText(var title: String? = null,
                var content: String? = null) : Serializable
