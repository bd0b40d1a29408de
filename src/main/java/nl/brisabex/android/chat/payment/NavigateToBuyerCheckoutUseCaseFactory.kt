/*
 * The factory gives each payment request its own use case, wired to the payments availability
 * check. Invoking the use case with an Intent pushes it into inputs, and switchMap starts a
 * coroutine that emits loading, asks for availability, then emits either the outage with its
 * message or Proceed carrying the same intent. Nothing runs until next is observed.
 */
package nl.brisabex.android.chat.payment

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.evtetec.android.core.datamodel.availability.AvailabilityInfo
import com.evtetec.android.core.utils.viewmodel.ObservableValue
import nl.brisabex.android.availability.GetAvailabilityInfoUseCase
import nl.brisabex.android.availability.NextAction
import nl.brisabex.android.settings.GetP2PPaymentsComponentAvailabilityInfoUseCase

/**
 * Builds the use case that opens the buyer checkout, one per payment request (its carrier).
 */
class NavigateToBuyerCheckoutUseCaseFactory(private val paymentRepo: PaymentRepo) {

    fun newInstance(carrierId: String?): NavigateToBuyerCheckoutUseCase =
        NavigateToBuyerCheckoutUseCase(carrierId, GetP2PPaymentsComponentAvailabilityInfoUseCase(paymentRepo))
}

/**
 * Opens the checkout only while payments are available; otherwise the outage message is shown.
 */
class NavigateToBuyerCheckoutUseCase(
    val carrierId: String?,
    private val getAvailabilityInfo: GetAvailabilityInfoUseCase,
) {

    private val inputs = MutableLiveData<Intent>()

    /**
     * A new intent replaces the previous source, so emissions of an older check are no longer
     * forwarded.
     */
    val next: LiveData<ObservableValue<NextAction<Intent>>> = inputs.switchMap { intent ->
        liveData {
            emit(ObservableValue.consumable<NextAction<Intent>>(NextAction.ShowLoading))
            // Any availability other than Unavailable lets the checkout proceed.
            val nextAction = when (val availability = getAvailabilityInfo()) {
                is AvailabilityInfo.Unavailable -> NextAction.ShowOutage(availability.message)
                else -> NextAction.Proceed(intent)
            }
            emit(ObservableValue.consumable<NextAction<Intent>>(nextAction))
        }
    }

    operator fun invoke(intent: Intent) {
        inputs.value = intent
    }
}
