/*
 * Turns a requested onboarding action into the next onboarding state for the screen. Calling
 * nextState(action, kycState) hands the pair to processOutageInfo. When its noOutage stream emits
 * that pair, actionKyc switches to the KYC-state LiveData from getKycState, and the public
 * nextState LiveData maps each result to a success or error Resource. Outage text is passed
 * through unchanged as outage. Progress is shown only after a 200 ms countdown that hideProgress
 * can cancel, and cancel and completion clear the shared PaymentOnboardingContext.
 */
package nl.brisabex.android.chat.payment.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.datamodel.KycState
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.utils.livedata.AbsentLiveData
import nl.brisabex.android.viewmodel.Event
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker

/**
 * ViewModel around [PaymentOnboardingContext] that also handles tracking and outage info.
 */
internal class PaymentOnboardingContextViewModel(
    private val getKycState: GetKycStateUseCase,
    private val processOutageInfo: ProcessOutageInfoUseCase<Pair<Action, KycState?>>,
    private val tracker: MpAnalyticsTracker,
) : ViewModel() {

    /**
     * Carries the entry point captured just before the context is cleared, so observers can still
     * route the user after a cancel.
     */
    private val _cancelEvent = MutableLiveData<Event<PaymentOnboardingEntryPoint>>()
    val cancelEvent: LiveData<Event<PaymentOnboardingEntryPoint>> = _cancelEvent

    private val _showProgress = MutableLiveData<Boolean>()
    val showProgress: LiveData<Boolean> = _showProgress

    // Loads the KYC state whenever there is no outage, keeping the requested action alongside it
    private val actionKyc: LiveData<Pair<Action, KycState?>> =
        processOutageInfo.noOutage.switchMap { pair ->
            if (pair != null) {
                val (action, kycState) = pair
                // Pairs the requested action with every KYC value the use case emits, including
                // null.
                getKycState(kycState).map { action to it }
            } else {
                AbsentLiveData.create()
            }
        }

    /**
     * A null pair maps to null and a null KYC state to Resource.error(); otherwise, for example
     * (REDIRECT, someState), it becomes Resource.success(nextStateForKyc(REDIRECT, someState)).
     */
    val nextState: LiveData<Resource<PaymentOnboardingState>?> = actionKyc.map { pair ->
        pair?.let { (action, kycState) ->
            if (kycState != null) {
                Resource.success(PaymentOnboardingContext.nextStateForKyc(action, kycState))
            } else {
                Resource.error()
            }
        }
    }

    val outage: LiveData<String?> = processOutageInfo.outage

    /**
     * True for both ULINK actions, and for REDIRECT unless the context currently sits in
     * ShowIdentityVerification.
     */
    private fun shouldTrackOnboardingStartFromULink(action: Action) =
        action == Action.BANK_VERIFICATION_ULINK ||
            action == Action.ESCROW_ULINK ||
            (
                action == Action.REDIRECT &&
                    PaymentOnboardingContext.getState() !is PaymentOnboardingState.ShowIdentityVerification
                )

    private fun trackOnboardingStartFromULinkIfNecessary(action: Action) {
        // takeIf yields null when tracking isn't wanted, which skips the call; the event is sent
        // with an empty label.
        tracker.takeIf { shouldTrackOnboardingStartFromULink(action) }
            ?.trackEventOnInstance(
                GAEventCategory.PAYMENTS,
                GoogleAnalyticsEvents.PAYMENT_ONBOARDING_FROM_ULINK.value,
                "",
            )
    }

    @Suppress("unused")
    fun cancelOnboarding() {
        // The entry point must be read before clear() runs.
        _cancelEvent.value = Event(PaymentOnboardingContext.entryPoint)
        PaymentOnboardingContext.clear()
    }

    fun hideProgress() {
        progressJob?.cancel()
        _showProgress.value = false
    }

    /**
     * Tracking runs after the request is handed to outage processing and does not depend on
     * whether an outage is reported.
     */
    fun nextState(action: Action, kycState: KycState?) {
        processOutageInfo(action to kycState)
        trackOnboardingStartFromULinkIfNecessary(action)
    }

    fun onboardingComplete() {
        PaymentOnboardingContext.clear()
    }

    fun setEntryPoint(entryPoint: PaymentOnboardingEntryPoint) {
        PaymentOnboardingContext.entryPoint = entryPoint
    }

    /**
     * Holds the latest countdown job; null until startProgressCountdown first runs.
     */
    private var progressJob: Job? = null

    fun startProgressCountdown() {
        progressJob = viewModelScope.launch {
            // If hideProgress runs within these 200 ms, the job is cancelled and progress is never
            // shown.
            delay(PROGRESS_DELAY)
            _showProgress.value = true
        }
    }

    companion object {
        private const val PROGRESS_DELAY = 200L
    }
}
