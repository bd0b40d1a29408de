package nl.brisabex.android.nativead

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.evtetec.android.core.datamodel.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.brisabex.android.apis.ExtraApi
import nl.brisabex.android.mpapi.BffApiService
import nl.brisabex.android.nativead.model.NativeAdEvent
import nl.brisabex.android.nativead.model.NativeSearchAdvertisements
import nl.brisabex.android.nativead.model.SponsoredAdvertisement
import timber.log.Timber

/**
 * The native-advertisement service: sponsored content pages, the native advertisements of a
 * search and the events of both.
 */
class NativeAdRepo(
    private val mergedApi: BffApiService,
    @Suppress("unused") private val extraApi: ExtraApi,
) {

    /**
     * Loading first, then the page or the error the service answered.
     */
    fun getSponsoredAd(sponsoredAdUnitId: String): LiveData<Resource<SponsoredAdvertisement>> = liveData {
        emit(Resource.loading())
        emit(
            withContext(Dispatchers.IO) {
                try {
                    Resource.fromResponse(mergedApi.getSponsoredAdvertisement(sponsoredAdUnitId).execute())
                } catch (e: Exception) {
                    Timber.w(e, "Sponsored content %s not loaded", sponsoredAdUnitId)
                    Resource.error<SponsoredAdvertisement>(e.message)
                }
            },
        )
    }

    /**
     * Null when the service answered with an error or could not be reached.
     */
    suspend fun getSearchNativeAdvertisements(request: Map<String, Any?>): NativeSearchAdvertisements? =
        withContext(Dispatchers.IO) {
            try {
                mergedApi.getSearchNativeAdvertisements(request).execute().takeIf { it.isSuccessful }?.body()
            } catch (e: Exception) {
                Timber.w(e, "Native advertisements not loaded")
                null
            }
        }

    /**
     * Fire and forget: a failed post is only logged.
     */
    suspend fun postNativeAdEvent(event: NativeAdEvent) {
        withContext(Dispatchers.IO) {
            try {
                mergedApi.postNativeAdEvent(event).execute().body()?.close()
            } catch (e: Exception) {
                Timber.w(e, "Native ad event %s not posted", event.eventType)
            }
        }
    }
}
