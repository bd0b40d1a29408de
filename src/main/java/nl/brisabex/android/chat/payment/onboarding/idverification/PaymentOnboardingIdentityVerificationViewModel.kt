/*
 * Turns the user's choice into a one-shot Event on action; continueOnboarding and cancelOnboarding
 * set the value directly, so they must be called from the main thread.
 */
package nl.brisabex.android.chat.payment.onboarding.idverification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.datamodel.idverification.IdentityVerificationStatus
import nl.brisabex.android.viewmodel.Event

/**
 * Holds the identity-verification status the screen was opened with and turns the user's choice into an [Action].
 */
class PaymentOnboardingIdentityVerificationViewModel(
    val verificationStatus: IdentityVerificationStatus?
) : ViewModel() {

    private val _action = MutableLiveData<Event<Action>>()
    val action: LiveData<Event<Action>> = _action

    fun continueOnboarding() {
        val redirectUrl = verificationStatus?.redirectUrl
        // With no status or no redirect URL there is nothing to continue to, so continuing ends in
        // Cancel, the same as cancelling.
        _action.value = Event(if (redirectUrl == null) Action.Cancel else Action.Continue(redirectUrl))
    }

    fun cancelOnboarding() {
        _action.value = Event(Action.Cancel)
    }
}

class PaymentOnboardingIdentityVerificationViewModelFactory(
    private val verificationStatus: IdentityVerificationStatus?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PaymentOnboardingIdentityVerificationViewModel(verificationStatus) as T
}
