/*
 * Drives the seller payments overview screen. reload fetches the overview from the repository and
 * writes loading, data or error into the shared model. Every data LiveData re-maps that model's
 * state through its own UI mapper. Clicks on a month, clicks on the digital-invoice form entry and
 * the form's result post view states and one-shot triggers for the view to act on.
 */
package nl.brisabex.android.features.sellerPayments.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.android.networking.mpapi.ResourceStatus

import kotlinx.coroutines.launch

import nl.brisabex.android.features.sellerPayments.overview.model.SellerPaymentsOverviewData
import nl.brisabex.android.features.sellerPayments.overview.model.SellerPaymentsOverviewModel
import nl.brisabex.android.features.sellerPayments.overview.network.MonthData
import nl.brisabex.android.features.sellerPayments.overview.view.months.ErrorReloadWidget
import nl.brisabex.android.features.sellerPayments.overview.view.months.ErrorUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.months.LoadingUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.months.MonthsUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.months.MonthsWidget
import nl.brisabex.android.features.sellerPayments.overview.view.months.OdiFormEntryUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.months.OdiFormEntryWidget
import nl.brisabex.android.features.sellerPayments.overview.view.months.ShowOdiSuccessViewTriggerUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.payments.PaymentsUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.payments.PaymentsViewPageTitleUiMapper
import nl.brisabex.android.features.sellerPayments.overview.view.payments.PaymentsWidget
import com.evtetec.android.core.utils.viewmodel.SingleLiveEvent

class SellerPaymentsOverviewViewModel(
    private val repo: SellerPaymentsRepo,
    private val analyticsTracker: SellerPaymentsOverviewAnalyticsTracker,
    monthsUiMapper: MonthsUiMapper,
    private val paymentsUiMapper: PaymentsUiMapper,
    errorUiMapper: ErrorUiMapper,
    loadingUiMapper: LoadingUiMapper,
    odiFormEntryUiMapper: OdiFormEntryUiMapper,
    private val showOdiSuccessViewTriggerUiMapper: ShowOdiSuccessViewTriggerUiMapper,
    private val paymentsViewPageTitleUiMapper: PaymentsViewPageTitleUiMapper,
    private val model: SellerPaymentsOverviewModel
): ViewModel() {

    //data
    val monthsViewState: LiveData<MonthsWidget.ViewState> = model.map(monthsUiMapper)
    /**
     * All four states derive from the same model LiveData, so a single setData, setLoading or
     * setError updates every widget together.
     */
    val errorViewState: LiveData<ErrorReloadWidget.ViewState> = model.map(errorUiMapper)
    val loadingViewState: LiveData<Boolean> = model.map(loadingUiMapper)
    val odiFormEntryViewState: LiveData<OdiFormEntryWidget.ViewState> = model.map(odiFormEntryUiMapper)

    //navigation
    private val _openPaymentsViewTrigger = SingleLiveEvent<String>()
    /**
     * As a plain MutableLiveData, this keeps its last value, so an observer that attaches later
     * still gets the selected month's state.
     */
    private val _paymentsViewState: MutableLiveData<PaymentsWidget.ViewState> = MutableLiveData()
    private val _openOdiFormTrigger = SingleLiveEvent<Void>()
    private val _showOdiSuccessViewTrigger = SingleLiveEvent<String>()

    private fun <T> SellerPaymentsOverviewModel.map(uiMapper: BaseSellerPaymentsOverviewUiMapper<T>): LiveData<T> {
        return this.asLiveData().mapWithUiMapper(uiMapper)
    }

    /**
     * Posts the month's payment state, then the page title that reaches the view through
     * openDayViewTrigger.
     */
    fun monthClicked(monthItem: MonthData) {
        _paymentsViewState.postValue(paymentsUiMapper.map(monthItem))
        _openPaymentsViewTrigger.postValue(paymentsViewPageTitleUiMapper.map(monthItem))
    }

    /**
     * The analytics event needs the current opt-in flag, so it is sent only when the model holds
     * loaded data. The form trigger fires in every case, with null as its value because its type
     * is Void.
     */
    fun odiFormEntryClicked() {
        (model.asLiveData().value as? SellerPaymentsOverviewData.Data)
            ?.data
            ?.userHasOptedInForDigitalInvoice
            ?.let { analyticsTracker.odiFromEntryClicked(it) }

        _openOdiFormTrigger.postValue(null)
    }

    /**
     * Writes a copy of the loaded data with the new opt-in flag back into the model, so the form
     * entry and the other mapped states refresh. If the model holds no data, nothing is stored,
     * but the success trigger is still posted.
     */
    fun odiFormFinishedWithResult(userOptedIn: Boolean) {
        (model.asLiveData().value as? SellerPaymentsOverviewData.Data)?.let {
            model.setData(
                it.data.copy(userHasOptedInForDigitalInvoice = userOptedIn)
            )
        }

        _showOdiSuccessViewTrigger.postValue(showOdiSuccessViewTriggerUiMapper.map(userOptedIn))
    }

    /**
     * Each call sends a page-load event and starts a new fetch.
     */
    fun viewLoaded() {
        analyticsTracker.pageLoaded()
        reload()
    }

    fun reload() {
        // Runs in viewModelScope, so a fetch still pending when the ViewModel is cleared is
        // cancelled.
        viewModelScope.launch {
            // Set before the request so that loadingViewState reflects it while getOverview
            // suspends.
            model.setLoading()
            repo.getOverview().also { resource ->
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        // A success without a body is treated as an error.
                        resource.data?.let {
                            model.setData(it)
                        } ?: run {
                            model.setError()
                        }
                    }

                    // Any status other than SUCCESS or ERROR changes nothing, leaving the model as
                    // setLoading left it.
                    ResourceStatus.ERROR -> {
                        model.setError()
                    }

                    else -> {}
                }
            }

        }
    }

    /**
     * Emits the payments page title posted by monthClicked.
     */
    val openDayViewTrigger: LiveData<String> get() = _openPaymentsViewTrigger
    val paymentsViewState: LiveData<PaymentsWidget.ViewState> get() = _paymentsViewState
    val openOdiFormTrigger: LiveData<Void> get() = _openOdiFormTrigger
    val showOdiSuccessViewTrigger: LiveData<String> get() = _showOdiSuccessViewTrigger
}
