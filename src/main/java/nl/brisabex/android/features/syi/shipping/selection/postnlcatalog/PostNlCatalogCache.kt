/*
 * Holds one PostNL catalog that can be stored and read back, or null when none is held.
 */
package nl.brisabex.android.features.syi.shipping.selection.postnlcatalog

import nl.brisabex.android.mpapi.postnl.PostNLCatalog

interface PostNlCatalogCache {

    val catalog: PostNLCatalog?

    fun setCatalog(catalog: PostNLCatalog)
}
