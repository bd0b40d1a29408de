/*
 * Fetches the device advertising ID off the main thread, stores it with its MD5 hash, then asks
 * the tracker to report it. initGaid starts this work in the process-wide lifecycle scope.
 * hashedAdvertisementId stays empty until a lookup succeeds.
 */
package com.evtetec.android.core.tracking.gaid

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.evtetec.android.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.brisabex.android.utils.analytics.NoboTracker
import unnamed.HashUtils

class GaidProvider {

    private var advertisementId: String = ""
    var hashedAdvertisementId: String = ""
        private set

    private fun retrieveGaid() {
        // Any exception is swallowed and leaves both IDs unchanged. setGaidOnTrackers still runs
        // afterwards.
        try {
            val advertisingIdClient = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.appContext)
            // A null id also leaves both fields as they were.
            advertisingIdClient.id?.let { id ->
                advertisementId = id
                hashedAdvertisementId = HashUtils.getMd5Hash(id)!!
            }
        } catch (e: Exception) {
        }
    }

    private fun setGaidOnTrackers() {
        NoboTracker.instance().trackAdvertisingId()
    }

    fun initGaid() {
        // The IO dispatcher is needed because getAdvertisingIdInfo blocks and must not run on the
        // main thread.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            retrieveGaid()
            setGaidOnTrackers()
        }
    }
}
