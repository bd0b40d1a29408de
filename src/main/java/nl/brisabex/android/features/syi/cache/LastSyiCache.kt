/*
 * Holds one process-wide Syi2Data value until it is cleared or replaced.
 */
package nl.brisabex.android.features.syi.cache

import nl.brisabex.android.features.syi.Syi2Data

object LastSyiCache {

    var lastSyiData: Syi2Data? = null

    fun clear() {
        lastSyiData = null
    }
}
