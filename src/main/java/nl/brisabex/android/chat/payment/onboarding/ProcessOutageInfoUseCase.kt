/*
 * For each input, looks up availability info in a coroutine and pairs it with that input, then
 * splits the result into two streams. noOutage passes the input through unless the info is
 * Unavailable, and outage carries the Unavailable message. Because of switchMap, a newer input
 * replaces the lookup for an older one. The lookup only runs while something observes the derived
 * streams.
 */
package nl.brisabex.android.chat.payment.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import nl.brisabex.android.availability.GetAvailabilityInfoUseCase

@StabilityInferred(parameters = 0)
class ProcessOutageInfoUseCase<T : Any>(
    private val getAvailabilityInfo: GetAvailabilityInfoUseCase
) {

    private val inputs = MutableLiveData<T>()

    private val inputsWithOutageInformation: LiveData<Pair<T, AvailabilityInfo?>> = inputs.switchMap { input ->
        liveData {
            // The info may be null, and a null result is treated as no outage.
            emit(input to getAvailabilityInfo())
        }
    }

    // only having input when NOT in service outage
    val noOutage: LiveData<T?> = inputsWithOutageInformation.map { (phoneNumber, availabilityInfo) ->
        if (availabilityInfo.isUnavailable()) null else phoneNumber
    }

    // capturing the outage message. If non-null then outage is active
    val outage: LiveData<String?> = inputsWithOutageInformation.map { (_, availabilityInfo) ->
        availabilityInfo.asUnavailable()?.message
    }

    /**
     * This sets the value with LiveData's setter, so it must be called on the main thread.
     */
    operator fun invoke(input: T) {
        inputs.value = input
    }

    /**
     * Returns null when the info is null or is not Unavailable, so outage emits null in both
     * cases.
     */
    private fun AvailabilityInfo?.asUnavailable(): AvailabilityInfo.Unavailable? = this as? AvailabilityInfo.Unavailable

    private fun AvailabilityInfo?.isUnavailable(): Boolean {
        return this is AvailabilityInfo.Unavailable
    }
}
