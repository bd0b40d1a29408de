/*
 * Merges a loading resource with the user's response to a dialog, producing one state that tells
 * the screen whether the dialog is loading, failed, not needed, showing, or has been seen,
 * accepted or cancelled. Resource changes and calls to the onDialog methods both feed a
 * MediatorLiveData. That mediator recomputes the whole state each time either input changes.
 */
package nl.brisabex.android.chat.payment.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

class DialogForResourceState<T>(
    private val dialogRes: LiveData<Resource<T>>,
    private val shouldShow: (T) -> Boolean,
) {
    /**
     * This mapped copy only triggers recomputation. The state itself is read back from
     * dialogRes.value.
     */
    private val initState: LiveData<InitState> = dialogRes.map { getDialogInitState(it) }
    private val interactionState = MutableLiveData<InteractionState>()
    private val dialogResState = MediatorLiveData<State>()

    val dialogState: LiveData<State> = dialogResState

    init {
        dialogState.apply {
            // Both sources ignore the emitted value and rebuild from the current values of both
            // inputs. The mediator only does this while dialogState has an active observer.
            dialogResState.addSource(initState) { dialogResState.value = getDialogNextState() }
            dialogResState.addSource(interactionState) { dialogResState.value = getDialogNextState() }
        }
    }

    /**
     * A missing resource counts as loading. A success with null data counts as an error. Otherwise
     * shouldShow decides between showing the dialog and not needing it.
     */
    private fun getDialogInitState(dataRes: Resource<out T>?): InitState {
        if (dataRes == null) return InitState.Loading
        return when (dataRes.status) {
            ResourceStatus.LOADING -> InitState.Loading
            ResourceStatus.ERROR -> InitState.Error
            ResourceStatus.SUCCESS -> when (dataRes.data) {
                null -> InitState.Error
                else -> if (shouldShow(dataRes.data!!)) InitState.Show else InitState.None
            }
        }
    }

    /**
     * Interaction only matters when the dialog should show. Before any callback, the interaction
     * is null, which gives Show. For example, if the user accepts and the resource then reloads,
     * the state goes Loading, then back to Accepted, because the stored interaction is never
     * cleared.
     */
    private fun getDialogNextState(): State = when (getDialogInitState(dialogRes.value)) {
        InitState.Loading -> State.Loading
        InitState.Error -> State.Error
        InitState.None -> State.None
        InitState.Show -> when (interactionState.value) {
            null -> State.Show
            InteractionState.Seen -> State.Seen
            InteractionState.Accepted -> State.Accepted
            InteractionState.Cancelled -> State.Cancelled
        }
    }

    fun onDialogAccepted() {
        interactionState.value = InteractionState.Accepted
    }

    fun onDialogCancelled() {
        interactionState.value = InteractionState.Cancelled
    }

    fun onDialogSeen() {
        interactionState.value = InteractionState.Seen
    }

    private enum class InteractionState { Seen, Accepted, Cancelled }
    private enum class InitState { None, Loading, Error, Show }
    enum class State { None, Loading, Error, Show, Seen, Accepted, Cancelled }
}
