/*
 * Holds the report-user form as a single ReportUserFormModel in a MutableStateFlow and turns it
 * into five LiveData streams, one per widget, each through its own UI mapper. Screen events
 * (loading the form, typing feedback, picking reasons, submitting) each launch a coroutine in
 * viewModelScope that reads the current state, copies it with changes and emits the copy.
 * Repository results set the model's status to loading, loaded, submitted or error. Callers should
 * run loadFormContents before picking reasons, since the reason list arrives only through it.
 */
package nl.brisabex.android.chat.flagging.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.networking.mpapi.ResourceStatus
import com.evtetec.core.designsystem.ButtonsPanel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import com.evtetec.android.base.OpenForTesting
import nl.brisabex.android.chat.flagging.form.model.ReportUserFormModel
import nl.brisabex.android.chat.flagging.form.model.Status
import nl.brisabex.android.chat.flagging.form.widget.FeedbackTextBoxWidget
import nl.brisabex.android.chat.flagging.form.widget.FeedbackUiMapper
import nl.brisabex.android.chat.flagging.form.widget.FormStatusUiMapper
import nl.brisabex.android.chat.flagging.form.widget.ReasonCategoriesUiMapper
import nl.brisabex.android.chat.flagging.form.widget.ReasonSubCategoriesUiMapper
import nl.brisabex.android.chat.flagging.form.widget.ReportButtonUiMapper
import nl.brisabex.android.chat.flagging.form.widget.ReportUserFlagsWidget
import nl.brisabex.android.chat.flagging.repository.ReportUserRepository

@OpenForTesting
class ReportUserViewModel(
    formStatusUiMapper: FormStatusUiMapper,
    reasonCategoriesUiMapper: ReasonCategoriesUiMapper,
    reasonSubCategoriesUiMapper: ReasonSubCategoriesUiMapper,
    feedbackUiMapper: FeedbackUiMapper,
    reportButtonUiMapper: ReportButtonUiMapper,
    private val conversationId: String,
    internal val repository: ReportUserRepository,
) : ViewModel() {

    /**
     * Events from the screen, handled by perform; a null name picks or clears in the same way as
     * any other value.
     */
    sealed class Action {
        data class PickReason(val name: String?) : Action()

        data class PickSubReason(val name: String?) : Action()

        object SubmitFeedback : Action()
    }

    /**
     * Only source of truth for the form; every handler replaces the whole model through copy
     * rather than mutating fields, so each widget mapper always sees one consistent snapshot.
     */
    internal val state = MutableStateFlow(
        ReportUserFormModel.formOpened(conversationId)
    )

    /**
     * Each asLiveData call makes an independent collector, so these five streams are mapped
     * separately and each is active only while observed.
     */
    val formStatus: LiveData<Status> = state.asLiveData().mapWithUiMapper(formStatusUiMapper)
    val reasons: LiveData<ReportUserFlagsWidget.ViewState> = state.asLiveData().mapWithUiMapper(reasonCategoriesUiMapper)
    val subReasons: LiveData<ReportUserFlagsWidget.ViewState> = state.asLiveData().mapWithUiMapper(reasonSubCategoriesUiMapper)
    val feedback: LiveData<FeedbackTextBoxWidget.ViewState> = state.asLiveData().mapWithUiMapper(feedbackUiMapper)
    val submitReport: LiveData<ButtonsPanel.ViewState> = state.asLiveData().mapWithUiMapper(reportButtonUiMapper)

    fun loadFormContents() {
        viewModelScope.launch {
            // Shows loading before the repository call so the status widget updates during the
            // suspend.
            state.emit(
                state.value.copy(status = Status.LoadingData)
            )
            val result = repository.getReportUserFormContent()
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    // This copies the current state, so a reload (the fragment loads on every view
                    // creation) keeps the reason, sub-reason and feedback already chosen.
                    state.emit(
                        state.value.copy(
                            listOfReasons = result.data ?: emptyList(),
                            status = Status.ContentsLoaded
                        )
                    )
                }
                // A loading result keeps the form in LoadingData, matching the status emitted
                // before the call.
                ResourceStatus.LOADING -> {
                    state.emit(
                        state.value.copy(
                            status = Status.LoadingData
                        )
                    )
                }
                else -> {
                    // Any status other than SUCCESS and LOADING lands here, carrying the HTTP
                    // status and error code from the result.
                    state.emit(
                        state.value.copy(
                            status = Status.Error(
                                "",
                                result.errorStatusCode,
                                result.errorCode
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Stores the text as typed; no trimming or length check is done here.
     */
    fun onFeedbackTextChanged(description: String) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(feedback = description)
            )
        }
    }

    fun perform(action: Action) {
        viewModelScope.launch {
            when (action) {
                is Action.PickReason -> {
                    // Tapping the reason already selected clears it, for example selected "A" and
                    // PickReason("A") gives null; tapping another, say "B", selects "B".
                    val selectedReason = state.value.selectedReason
                    if (selectedReason == action.name) {
                        // deselect
                        state.emit(
                            state.value.copy(
                                selectedReason = null,
                                selectedSubReason = null
                            )
                        )
                    } else {
                        // The sub-reason is cleared on every reason change because sub-reasons are
                        // chosen under a reason, so a stale one could be sent with the new reason.
                        state.emit(
                            state.value.copy(
                                selectedReason = action.name,
                                selectedSubReason = null
                            )
                        )
                    }
                }

                is Action.PickSubReason -> {
                    val selectedSubReason = state.value.selectedSubReason
                    // Same toggle as for reasons, but the selected reason stays untouched.
                    if (selectedSubReason == action.name) {
                        state.emit(
                            state.value.copy(
                                selectedSubReason = null
                            )
                        )
                    } else {
                        state.emit(
                            state.value.copy(
                                selectedSubReason = action.name
                            )
                        )
                    }
                }

                // The loading status is emitted first, so the snapshot taken below already has it
                // and the widgets show progress while the report is sent.
                Action.SubmitFeedback -> {
                    state.emit(
                        state.value.copy(status = Status.LoadingData)
                    )
                    // Fields in this block come from one snapshot, so the report sends the reason,
                    // sub-reason and feedback held at submit time.
                    with(state.value) {
                        val reported = repository.submitReport(
                            conversationId,
                            selectedReason!!,
                            selectedSubReason,
                            feedback
                        )
                        when (reported.status) {
                            // The submitted status is built from state re-read after the call, not
                            // from the snapshot, so a selection changed during the call is what it
                            // records.
                            ResourceStatus.SUCCESS ->
                                state.emit(
                                    state.value.copy(
                                        status = Status.Submitted(
                                            state.value.selectedReason!!,
                                            state.value.selectedSubReason
                                        )
                                    )
                                )

                            // Only ERROR maps to an error status here; any other result leaves the
                            // status at LoadingData.
                            ResourceStatus.ERROR -> {
                                state.emit(
                                    state.value.copy(
                                        status = Status.Error(
                                            displayErrorMessage = "",
                                            httpErrorCode = reported.errorStatusCode,
                                            bffErrorCode = reported.errorCode
                                        )
                                    )
                                )
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
