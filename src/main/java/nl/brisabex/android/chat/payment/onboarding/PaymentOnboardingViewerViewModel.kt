/*
 * Turns back and forward inputs into navigation actions, using the last position and page count
 * reported through setPagerState. Until a pager state exists, firstPage and lastPage have no value
 * and every input maps to a null action. Inputs and dialog requests are wrapped in Event, and
 * action takes each input's content through getContentIfNotHandled.
 */
package nl.brisabex.android.chat.payment.onboarding

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.viewmodel.Event

@StabilityInferred(parameters = 0)
class PaymentOnboardingViewerViewModel : ViewModel() {

    private val input = MutableLiveData<Event<Input>>()
    private val pagerState = MutableLiveData<PagerState>()
    private val _showMoreInfoDialog = MutableLiveData<Event<Unit>>()

    private val firstPage: LiveData<Boolean> = pagerState.map { it.position == 0 }
    /**
     * With pageCount 4, position 3 is the last page. A single page is both first and last, so on
     * it forward continues and back cancels.
     */
    private val lastPage: LiveData<Boolean> = pagerState.map { it.position == it.pageCount - 1 }

    val action: LiveData<Event<Action>?> = input.map {
        // These checks read the current values of the mapped first-page and last-page data rather
        // than observing it. A missing value yields null.
        val firstPage = firstPage.value ?: return@map null
        val lastPage = lastPage.value ?: return@map null
        when (it?.getContentIfNotHandled()) {
            // Example: with 3 pages, forward at position 1 gives NEXT_PAGE and at position 2 gives
            // CONTINUE_ONBOARDING. Back at position 0 gives CANCEL_ONBOARDING.
            Input.FORWARD -> if (lastPage) Event(Action.CONTINUE_ONBOARDING) else Event(Action.NEXT_PAGE)
            Input.BACKWARD -> if (firstPage) Event(Action.CANCEL_ONBOARDING) else Event(Action.PREVIOUS_PAGE)
            null -> null
        }
    }

    /**
     * The back arrow is hidden on the first page, where back cancels instead.
     */
    val showArrow: LiveData<Boolean> = firstPage.map {
        !it
    }
    val showMoreInfoLabel: LiveData<Boolean> = lastPage.map {
        it
    }

    val showMoreInfoDialog: LiveData<Event<Unit>> = _showMoreInfoDialog

    fun backward() {
        input.value = Event(Input.BACKWARD)
    }

    fun forward() {
        input.value = Event(Input.FORWARD)
    }

    fun setPagerState(position: Int, pageCount: Int) {
        pagerState.value = PagerState(position, pageCount)
    }

    fun showMoreInfoDialog() {
        _showMoreInfoDialog.value = Event(Unit)
    }

    private enum class Input {
        FORWARD,
        BACKWARD
    }

    private class PagerState(val position: Int, val pageCount: Int)

    enum class Action {
        NEXT_PAGE,
        PREVIOUS_PAGE,
        CONTINUE_ONBOARDING,
        CANCEL_ONBOARDING,
    }
}

/**
 * modelClass is ignored, so this factory always builds a PaymentOnboardingViewerViewModel whatever
 * class is requested.
 */
class PaymentOnboardingViewerViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentOnboardingViewerViewModel() as T
}
