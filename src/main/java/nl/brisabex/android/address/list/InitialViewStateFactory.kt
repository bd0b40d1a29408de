package nl.brisabex.android.address.list

import com.evtetec.android.core.address.AddressSelectionFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Callable to produce a [MutableStateFlow] of [ViewState] to be used as viewmodel's initial state.
 */
class InitialViewStateFactory(
    private val selectionFlow: AddressSelectionFlow
) : Function0<MutableStateFlow<ViewState>> {
    /**
     * Each call builds a new MutableStateFlow, so separate callers never share one state holder.
     */
    override fun invoke() = MutableStateFlow(
        ViewState(selectionFlow)
    )
}
