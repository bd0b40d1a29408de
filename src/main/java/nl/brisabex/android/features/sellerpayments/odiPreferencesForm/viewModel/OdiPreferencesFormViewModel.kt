/*
 * Backs a form of seller address, company and invoice preferences: it loads the saved values from
 * the repo, lets the view edit them, validates them and posts them back. All state lives in one
 * immutable OdiPreferencesFormData held in rawViewState, and every change goes through setData,
 * which swaps in a new copy. Each exposed LiveData is a projection of that one object, so a single
 * update refreshes loading, error, field and button views together. One-off actions such as hiding
 * the keyboard or finishing go out through the cmd stream, not through the state.
 */
package nl.brisabex.android.features.sellerPayments.odiPreferencesForm.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.networking.mpapi.ResourceStatus
import com.evtetec.core.designsystem.ButtonsPanel
import com.evtetec.android.core.designsystem.view.input.HzCheckbox
import kotlinx.coroutines.launch
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.OdiPreferencesFormAnalyticsTracker
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormData
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormLoadState
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.model.OdiPreferencesFormValues
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesFormResponse
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.network.OdiPreferencesRepo
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.LoadingViewState
import nl.brisabex.android.features.sellerPayments.odiPreferencesForm.view.OdiFormFieldWidget
import nl.brisabex.android.features.sellerPayments.overview.view.months.ErrorReloadWidget
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

class OdiPreferencesFormViewModel internal constructor(
    private val repo: OdiPreferencesRepo,
    private val analyticsTracker: OdiPreferencesFormAnalyticsTracker,
    loadingUiMapper: FormLoadingUiMapper,
    emailOptInUiMapper: EmailOptInUiMapper,
    nameUiMapper: NameUiMapper,
    streetUiMapper: StreetUiMapper,
    houseNumberUiMapper: HouseNumberUiMapper,
    postcodeUiMapper: PostcodeUiMapper,
    cityUiMapper: CityUiMapper,
    companyNumberUiMapper: CompanyNumberUiMapper,
    vatNumberUiMapper: VatNumberUiMapper,
    buttonPanelUiMapper: ButtonPanelUiMapper,
    private val formValidator: OdiFormValidator
) : ViewModel() {

    /**
     * Starts at INITIAL so that the non-null assertions in setData and submitClicked hold from
     * construction on.
     */
    private val rawViewState: MutableLiveData<OdiPreferencesFormData> =
        MutableLiveData<OdiPreferencesFormData>().apply {
            value = OdiPreferencesFormData.INITIAL
        }

    internal val loadingViewState: LiveData<LoadingViewState> =
        rawViewState.mapWithUiMapper(loadingUiMapper)

    /**
     * True only while the load state is Error; distinctUntilChanged skips emissions when edits
     * change other parts of the state.
     */
    internal val errorViewState: LiveData<ErrorReloadWidget.ViewState> =
        rawViewState.map {
            ErrorReloadWidget.ViewState(it.formLoadState is OdiPreferencesFormLoadState.Error)
        }.distinctUntilChanged()

    /**
     * The explanation shows only once data has loaded, so it is hidden both in Loading and in
     * Error.
     */
    internal val explanationViewVisible: LiveData<Boolean> =
        rawViewState.map { it.formLoadState is OdiPreferencesFormLoadState.Data }.distinctUntilChanged()

    internal val emailOptInViewState: LiveData<HzCheckbox.ViewState> =
        rawViewState.mapWithUiMapper(emailOptInUiMapper)

    internal val nameViewState: LiveData<OdiFormFieldWidget.ViewState> =
        rawViewState.mapWithUiMapper(nameUiMapper)

    internal val streetViewState: LiveData<OdiFormFieldWidget.ViewState> =
        rawViewState.mapWithUiMapper(streetUiMapper)

    internal val houseNumberViewState: LiveData<OdiFormFieldWidget.ViewState> =
        rawViewState.mapWithUiMapper(houseNumberUiMapper)

    internal val postcodeViewState: LiveData<OdiFormFieldWidget.ViewState> =
        rawViewState.mapWithUiMapper(postcodeUiMapper)

    internal val cityViewState: LiveData<OdiFormFieldWidget.ViewState> =
        rawViewState.mapWithUiMapper(cityUiMapper)

    internal val companyNumberViewState: LiveData<OdiFormFieldWidget.ViewState> =
        rawViewState.mapWithUiMapper(companyNumberUiMapper)

    internal val vatNumberViewState: LiveData<OdiFormFieldWidget.ViewState> =
        rawViewState.mapWithUiMapper(vatNumberUiMapper)

    internal val buttonPanelViewState: LiveData<ButtonsPanel.ViewState> =
        rawViewState.mapWithUiMapper(buttonPanelUiMapper)


    /**
     * Written only here and exposed read-only as cmd; value is set directly on the main thread in
     * submitClicked, while results inside the coroutine use postValue.
     */
    private val _cmd = SingleLiveEvent<Cmd>()
    internal val cmd: LiveData<Cmd> = _cmd

    /**
     * Each call launches a new coroutine, so repeated reload or viewLoaded calls can overlap; the
     * last one to finish decides the load state.
     */
    private fun fetchForm() {
        viewModelScope.launch {
            setToLoadingState()
            val resource = repo.getOdiPreferencesForm()
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    val data = resource.data
                    // A success without a body is treated as a failed load, so the view offers a
                    // reload rather than an empty form.
                    if (data == null) setToErrorState()
                    else setToDataState(data)
                }
                ResourceStatus.ERROR -> setToErrorState()
                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * Applies block to the current snapshot and publishes the result, which triggers every derived
     * LiveData; it uses the value setter, so it must run on the main thread, which
     * viewModelScope's coroutines do.
     */
    private fun setData(block: OdiPreferencesFormData.() -> OdiPreferencesFormData) {
        rawViewState.value = rawViewState.value!!.block()
    }

    private fun setSubmitLoading(loading: Boolean) {
        setData { copy(formSubmitState = loading) }
    }

    private fun setToDataState(data: OdiPreferencesFormResponse) {
        setData {
            copy(
                formLoadState = OdiPreferencesFormLoadState.Data,
                values = OdiPreferencesFormValues.fromResponseData(data)
            )
        }
    }

    private fun setToErrorState() = setData { copy(formLoadState = OdiPreferencesFormLoadState.Error) }

    private fun setToLoadingState() = setData { copy(formLoadState = OdiPreferencesFormLoadState.Loading) }

    /**
     * Replaces only values and keeps formErrors as they are.
     */
    private fun setValues(block: OdiPreferencesFormValues.() -> OdiPreferencesFormValues) {
        setData { copy(values = values.block()) }
    }

    fun reload() = fetchForm()

    /**
     * Editing a field clears its own validation error at once, so the message goes away while the
     * user types and not only on the next submit.
     */
    fun setCity(value: String) {
        setData {
            copy(
                values = values.copy(city = value),
                formErrors = formErrors.copy(cityError = null)
            )
        }
    }

    /**
     * Assigns on the current values object and returns it; the outer copy in setData still
     * publishes a new state. Unlike setCity, no error is cleared.
     */
    fun setCompanyNumber(value: String) {
        setValues { companyNumber = value; this }
    }

    fun setHouseNumber(value: String) {
        setData {
            copy(
                values = values.copy(houseNumber = value),
                formErrors = formErrors.copy(houseNumberError = null)
            )
        }
    }

    fun setName(value: String) {
        setData {
            copy(
                values = values.copy(name = value),
                formErrors = formErrors.copy(nameError = null)
            )
        }
    }

    fun setOptInForDigitalInvoice(value: Boolean) {
        setValues { emailOptIn = value; this }
    }

    fun setPostcode(value: String) {
        setData {
            copy(
                values = values.copy(postcode = value),
                formErrors = formErrors.copy(postcodeError = null)
            )
        }
    }

    fun setStreet(value: String) {
        setData {
            copy(
                values = values.copy(street = value),
                formErrors = formErrors.copy(streetError = null)
            )
        }
    }

    fun setVatNumber(value: String) {
        setValues { vatNumber = value; this }
    }

    /**
     * Hides the keyboard first, then validates the snapshot; the errors are stored even when all
     * are valid, which clears messages from an earlier attempt.
     */
    fun submitClicked() {
        _cmd.value = Cmd.HideKeyboard

        val value = rawViewState.value!!
        val errors = formValidator.validate(value)
        setData { copy(formErrors = errors) }

        // Only a fully valid form is tracked and sent; otherwise the stored errors alone show what
        // to fix.
        if (errors.allValid()) {
            analyticsTracker.formSubmitted()
            // Sets the submit flag before the request so the button panel can show progress while
            // it runs.
            setSubmitLoading(true)

            viewModelScope.launch {
                val resource = repo.postOdiPreferencesForm(rawViewState.value!!.toPostData())
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        setSubmitLoading(false)
                        // The opt-in flag is read when the response arrives and passed to the
                        // caller as the result.
                        _cmd.postValue(Cmd.FinishWithOptInResult(rawViewState.value!!.values.emailOptIn))
                    }
                    ResourceStatus.ERROR -> {
                        // The error command is queued before the loading flag is reset; the form
                        // values stay, so the user can submit again.
                        _cmd.postValue(Cmd.ShowSubmitError)
                        setSubmitLoading(false)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }
    }

    fun viewLoaded() = fetchForm()

    /** Command events. */
    sealed class Cmd {
        // Tells the view to close and return whether the user opted in to digital invoices.
        data class FinishWithOptInResult(val optedIn: Boolean) : Cmd()
        object HideKeyboard : Cmd()
        object ShowSubmitError : Cmd()
    }
}
