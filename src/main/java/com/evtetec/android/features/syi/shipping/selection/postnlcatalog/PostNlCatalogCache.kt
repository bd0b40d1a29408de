/*
 * Holds one PostNL catalog for later reads; getCatalog may return null, so callers handle absence.
 */
package com.evtetec.android.features.syi.shipping.selection.postnlcatalog

import nl.brisabex.android.mpapi.postnl.PostNLCatalog

interface PostNlCatalogCache {
    fun setCatalog(catalog: PostNLCatalog)
    fun getCatalog(): PostNLCatalog?
}
