package nl.brisabex.android.availability

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.core.utils.viewmodel.ObservableValue

/**
 * The use case enables us to decide what to do with a certain action taken by the user,
 * it switches to the [NextAction.ShowLoading] and fetches the availability information:
 * - if the availability info is unavailable, then you would take the next action to show an outage
 *   dialog.
 * - otherwise, you would perform the proceeding logic depending on the passed input.
 *
 */
class PerformActionWithOutageUseCase<T>(
    private val getAvailability: GetAvailabilityInfoUseCase
) {
    /**
     * Holds T? so a call with no input still pushes a change and starts a new availability check.
     */
    private val clicks = MutableLiveData<T?>()

    /**
     * The output of the next actions.
     */
    val next: LiveData<ObservableValue<NextAction<T>>> = clicks.switchMap { data ->
        liveData {
            // Emitted first so that invoke() rejects repeat clicks until the availability result
            // arrives.
            showLoading()
            val availability = getAvailability.invoke()
            // Only Unavailable stops the action. Any other result proceeds with the clicked data.
            when (availability) {
                is AvailabilityInfo.Unavailable -> showOutage(availability.message)
                else -> proceed(data)
            }
        }
    }

    /**
     * This checks if there is a [NextAction.ShowLoading] event in the ongoing [next] [LiveData].
     */
    @Suppress("DEPRECATION")
    private val loading: Boolean
        get() = next.value?.peekContent() is NextAction.ShowLoading

    /**
     * Consumable, so the proceed step is handled once rather than again when the value is re-read.
     */
    private suspend fun LiveDataScope<ObservableValue<NextAction<T>>>.proceed(data: T?) =
        emit(ObservableValue.consumable(NextAction.Proceed(data)))

    private suspend fun LiveDataScope<ObservableValue<NextAction<T>>>.showLoading() =
        emit(ObservableValue.nonConsumable(NextAction.ShowLoading))

    private suspend fun LiveDataScope<ObservableValue<NextAction<T>>>.showOutage(message: String) =
        emit(ObservableValue.consumable(NextAction.ShowOutage(message)))

    /**
     * Before you proceed with any action, this method should be called with the optional input
     * data if any is needed for the proceeding logic.
     *
     * If there is any loading action ongoing, then the new clicks will be rejected.
     *
     * @param input the optional data.
     */
    operator fun invoke(input: T? = null) {
        // Reads the latest emitted value without consuming it. It is only set while next is
        // observed, so with no observer every click gets through.
        if (loading) return
        clicks.value = input
    }
}
