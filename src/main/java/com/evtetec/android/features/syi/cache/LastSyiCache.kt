package com.evtetec.android.features.syi.cache

import com.evtetec.android.features.syi.Syi2Data

/**
 * Used to store the last Syi Data object.
 */
object LastSyiCache {
    /**
     * Shared by the whole process until clear() sets it back to null.
     */
    var lastSyiData: Syi2Data? = null

    fun clear() {
        lastSyiData = null
    }
}
