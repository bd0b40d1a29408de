/*
 * Builds the payment info modal's display streams from two sources: a mutable model and the
 * repository's payment properties. The two are combined so that the escrow percentage from loaded
 * properties replaces the model's value, and each mapper then turns the combined model into one
 * exposed flow on the given dispatcher. perform() is the only writer of the state: OnCreate
 * replaces the whole model, while OnExpand only sets the expanded flag.
 */
package nl.brisabex.android.chat.payment.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow

import com.evtetec.android.core.utils.mapWithUiMapper
import kotlinx.coroutines.flow.update
import com.evtetec.android.core.utils.viewmodel.toSingleEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

import nl.brisabex.android.chat.payment.PaymentRepoInterface
import nl.brisabex.android.chat.payment.info.mapper.ExpansionMapper
import nl.brisabex.android.chat.payment.info.mapper.FooterMapper
import nl.brisabex.android.chat.payment.info.mapper.HeaderMapper
import nl.brisabex.android.chat.payment.info.mapper.MoreInfoLinksMapper
import nl.brisabex.android.chat.payment.info.mapper.SectionContentMapper
import nl.brisabex.android.chat.payment.info.mapper.SectionTitlesMapper
import nl.brisabex.android.chat.payment.info.mapper.TitleBarMapper
import nl.brisabex.android.chat.payment.info.model.InfoModalModel

internal class InfoModalViewModel(
    paymentRepo: PaymentRepoInterface,
    titleBarMapper: TitleBarMapper,
    headerMapper: HeaderMapper,
    expansionMapper: ExpansionMapper,
    sectionTitlesMapper: SectionTitlesMapper,
    sectionContentMapper: SectionContentMapper,
    moreInfoLinksMapper: MoreInfoLinksMapper,
    footerMapper: FooterMapper,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Starts at InfoModalModel.NULL, so the mappers work from that model until an OnCreate action
     * replaces it.
     */
    private val state = MutableStateFlow(InfoModalModel.NULL)

    /**
     * Converted from LiveData so it can be combined with the state flow; combine emits nothing
     * until both flows have emitted at least once.
     */
    private val paymentProperties = paymentRepo.getPaymentProperties().asFlow()

    // Keeps the UI state unchanged until the escrow percentage is available.
    private val combinedState = state.combine(paymentProperties) { uiState, propertiesResource ->
        uiState.copy(
            escrowPercentage = propertiesResource.data?.escrowPercentage ?: return@combine uiState,
        )
    }

    val titleBarText = combinedState.mapWithUiMapper(titleBarMapper, dispatcher)
    val header = combinedState.mapWithUiMapper(headerMapper, dispatcher)
    /**
     * Unlike its sibling streams, this one is also wrapped with toSingleEvent.
     */
    val expandState = combinedState.mapWithUiMapper(expansionMapper, dispatcher).toSingleEvent()
    val sectionTitles = combinedState.mapWithUiMapper(sectionTitlesMapper, dispatcher)
    val sectionContents = combinedState.mapWithUiMapper(sectionContentMapper, dispatcher)
    val moreInfoLinks = combinedState.mapWithUiMapper(moreInfoLinksMapper, dispatcher)
    val footerButtons = combinedState.mapWithUiMapper(footerMapper, dispatcher)

    fun perform(action: Action) {
        // OnCreate discards any earlier expansion, while OnExpand copies the current model and
        // keeps its other fields.
        when (action) {
            is Action.OnCreate -> state.update { action.initialState }
            is Action.OnExpand -> state.update { it.copy(isExpanded = true) }
        }
    }

    /**
     * These are the inputs that perform accepts to change the modal's state.
     */
    sealed class Action {
        data class OnCreate(val initialState: InfoModalModel) : Action()
        object OnExpand : Action()
    }
}
