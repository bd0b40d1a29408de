package nl.brisabex.android.bffapi.syi

import com.evtetec.android.networking.MpCallback
import com.evtetec.android.networking.MpNetworkError
import de.greenrobot.event.EventBus
import nl.brisabex.android.datamodel.LicensePlateData
import nl.brisabex.android.event.LicensePlateDataReceivedEvent
import retrofit2.Call

/**
 * Callback called when licence plate data has been retrieved.
 * On success, a [LicensePlateDataReceivedEvent] containing the data is sent,
 * otherwise a [LicensePlateDataReceivedEvent] containing the error is sent.
 */
class LicencePlateDataCallback(private val licensePlate: String) :
    MpCallback<LicensePlateData>() {
    override fun onSuccess(call: Call<LicensePlateData>, responseData: LicensePlateData?, wasModified: Boolean, etag: String?) {
        // A null body becomes an empty object, so subscribers never get null data.
        val data = responseData ?: LicensePlateData()
        // Overwritten with the requested plate, so the event always carries the queried plate,
        // even for an empty body.
        data.licensePlate = licensePlate
        EventBus.getDefault().post(LicensePlateDataReceivedEvent().setData(data))
    }

    override fun onError(call: Call<LicensePlateData>, error: MpNetworkError) {
        // Not sticky.
        EventBus.getDefault().post(LicensePlateDataReceivedEvent().setError(error))
    }
}
