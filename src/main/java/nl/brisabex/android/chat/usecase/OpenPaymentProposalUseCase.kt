package nl.brisabex.android.chat.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import nl.brisabex.android.viewmodel.Event

/**
 * Given a boolean that translates in the intention of the user to attach payment to the offer or not,
 * posts a new command to open the payment proposal
 */
class OpenPaymentProposalUseCase {

    private val openPaymentProposal = MutableLiveData<Event<Boolean>>()

    val openPaymentProposalCommand: LiveData<Event<Boolean>> = openPaymentProposal

    fun openPaymentProposal(withEscrow: Boolean) {
        // Each call posts a fresh Event, so sending the same flag twice still reaches observers as
        // a new command.
        openPaymentProposal.value = Event(withEscrow)
    }
}
