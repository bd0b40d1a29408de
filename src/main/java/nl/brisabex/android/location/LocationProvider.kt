package nl.brisabex.android.location

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData

/**
 * Implementations expose the latest fix directly through location, which stays null until one is
 * determined, and as updates through locationLiveData.
 */
interface LocationProvider {

    /**
     * @return the location if it's determined, null otherwise.
     */
    val location: Location?

    /**
     * @return Returns a LiveData object with the location results.
     */
    val locationLiveData: LiveData<Location>

    /**
     * @param context the Context used to access the location manager
     */
    fun determineLastKnownLocation(context: Context)

    /**
     * Start listening for changes in location.
     */
    fun startListening()

    /**
     * Stop listening for changes in location.
     */
    fun stopListening()

}
