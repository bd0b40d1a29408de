/*
 * Builds the analytics label for a product, for example title "Small" that fits through a mailbox
 * gives "Small/Letter".
 */
@file:JvmName("PostNlCatalogActivityKt")

package nl.brisabex.android.features.syi.shipping.selection.postnlcatalog

import nl.brisabex.android.mpapi.postnl.PostNLProduct

internal fun PostNLProduct.getGaLabel(): String {
    val type = if (fitsThroughMailbox()) "Letter" else "Package"
    return "$title/$type"
}
