/*
 * Holds a title and content pair; both are nullable and Java-serializable.
 */
package nl.brisabex.android.features.placing.newsyi.bundles

import java.io.Serializable

class LegalText(var title: String? = null, var content: String? = null) : Serializable
