/*
 * Turns forward and backward taps into pager navigation actions, based on where the pager
 * currently is, and shows or hides the arrow and the more-info label from the same pager state.
 * setPagerState feeds pagerState, which derives the firstPage and lastPage flags. The action
 * mapping reads those flags each time forward or backward sets input. Until a pager state has
 * reached both flags, action emits null.
 */
package com.evtetec.android.feature.chat.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.evtetec.android.core.utils.viewmodel.Event

class PaymentOnboardingViewerViewModel : ViewModel() {

    private val input = MutableLiveData<Event<Input>>()
    private val pagerState = MutableLiveData<PagerState>()
    private val _showMoreInfoDialog = MutableLiveData<Event<Unit>>()
    private val firstPage = pagerState.map { it.position == 0 }
    /**
     * For example, position 2 with pageCount 3 is the last page, while position 2 with pageCount 4
     * is not.
     */
    private val lastPage = pagerState.map { it.position == it.pageCount - 1 }

    /**
     * Recomputes only when input changes, not when the pager moves, so the flags are read as they
     * stand at the moment of the tap.
     */
    val action: LiveData<Event<Action>?> = input.map {
        val isFirstPage = firstPage.value ?: return@map null
        val isLastPage = lastPage.value ?: return@map null

        // If the input Event was already consumed, its content is null and the null branch maps
        // the change to no action.
        when (it?.getContentIfNotHandled()) {
            Input.FORWARD -> if (isLastPage) {
                Event(Action.CONTINUE_ONBOARDING)
            } else {
                Event(Action.NEXT_PAGE)
            }
            // On the first page, a backward tap ends the onboarding instead of paging, for example
            // at position 0.
            Input.BACKWARD -> if (isFirstPage) {
                Event(Action.CANCEL_ONBOARDING)
            } else {
                Event(Action.PREVIOUS_PAGE)
            }
            null -> null
        }
    }

    val showArrow = firstPage.map { isFirstPage -> !isFirstPage }
    val showMoreInfoLabel = lastPage.map { isLastPage -> isLastPage }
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

    private enum class Input { FORWARD, BACKWARD }

    enum class Action { NEXT_PAGE, PREVIOUS_PAGE, CONTINUE_ONBOARDING, CANCEL_ONBOARDING }

    private class PagerState(val position: Int, val pageCount: Int)
}
