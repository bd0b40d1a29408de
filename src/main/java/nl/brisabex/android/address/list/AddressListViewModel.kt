/*
 * Holds the address list screen's state in one MutableStateFlow of ViewState. Each LiveData the
 * screen observes is mapped from that state, so every change goes through state.update and the
 * observers follow it. Clicks, long clicks and the action-mode callbacks edit the selection, while
 * fetching, deleting and creating change the address list. One-time results go out through
 * respondWith, showError and startActionMode, and the first fetch is started at creation through
 * FetchAddressesAction.
 */
package nl.brisabex.android.address.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.brisabex.android.address.list.mapper.ActionModeTitleMapper
import nl.brisabex.android.address.list.mapper.ActivityTitleMapper
import nl.brisabex.android.address.list.mapper.AddAddressButtonLabelMapper
import nl.brisabex.android.address.list.usecase.DeleteAddressesUseCase
import nl.brisabex.android.address.list.usecase.GetMyAddressListUseCase
import nl.brisabex.android.address.list.usecase.UpdateAddressLastUsageUseCase
import nl.brisabex.android.availability.NextAction
import nl.brisabex.android.availability.PerformActionWithOutageUseCase
import nl.brisabex.android.datamodel.UserAddress
import com.evtetec.android.core.utils.viewmodel.ObservableValue

/**
 * The address list screen's state: one [ViewState] flow, from which every value the screen shows is
 * mapped. The addresses are fetched when the view model is created.
 */
class AddressListViewModel internal constructor(
    private val flow: AddressSelectionFlow,
    private val getMyAddressList: GetMyAddressListUseCase,
    private val deleteAddresses: DeleteAddressesUseCase,
    private val updateAddressLastUsage: UpdateAddressLastUsageUseCase,
    private val performActionWithOutage: PerformActionWithOutageUseCase<Unit>,
    actionModeTitleMapper: ActionModeTitleMapper,
    activityTitleMapper: ActivityTitleMapper,
    addAddressButtonLabelMapper: AddAddressButtonLabelMapper,
    private val applicationScope: CoroutineScope,
) : ViewModel() {

    /**
     * Empty keeps the loading flag, so an empty list during a load can be told apart from an empty
     * list after it.
     */
    sealed class AddressListState {
        data class Empty(val loading: Boolean) : AddressListState()
        data class NonEmpty(val addresses: List<SelectableAddress>) : AddressListState()
    }

    sealed class AddressSelectionResult {
        data class AddressSelected(val userAddress: UserAddress) : AddressSelectionResult()
        data class AddressNotSelected(val addressIds: List<Int>) : AddressSelectionResult()
    }

    /**
     * Declared before the LiveData properties that take it. Kotlin runs initialisers from top to
     * bottom, so a later declaration would hand them null.
     */
    private val state: MutableStateFlow<ViewState> = InitialViewStateFactory(flow).invoke()

    val actionModeTitle: LiveData<String> = ActionModeTitleFlow(state, actionModeTitleMapper).asLiveData()
    val activityTitle: LiveData<String> = ActivityTitleFlow(state, activityTitleMapper).asLiveData()
    val addAddressButtonLabel: LiveData<String> =
        AddAddressButtonLabelFlow(state, addAddressButtonLabelMapper).asLiveData()
    val showProgressBar: LiveData<Boolean> = LoadingFlow(state).asLiveData()
    val showMenu: LiveData<Boolean> = HasAddressesFlow(state).asLiveData()
    val showBuyerInfo: LiveData<Boolean> = BuyerAddressFlow(state).asLiveData()
    val showSellerExplanationButton: LiveData<Boolean> = SellerAddressFlow(state).asLiveData()
    val showShareExplanation: LiveData<Boolean> = ShareAddressFlow(state).asLiveData()
    val showListState: LiveData<AddressListState> = AddressListStateFlow(state, this).asLiveData()
    val showAddButton: LiveData<Boolean> = AddButtonEnabledFlow(state).asLiveData()

    private val _startActionMode = MutableLiveData<ObservableValue<Unit>>()
    val startActionMode: LiveData<ObservableValue<Unit>> = _startActionMode

    /**
     * Comes straight from the use case. The next action after openCreateAddressView is published
     * there and not through this view model's state.
     */
    val createAddressNextAction: LiveData<com.evtetec.android.core.utils.viewmodel.ObservableValue<NextAction<Unit>>> =
        performActionWithOutage.next

    private val _respondWith = MutableLiveData<AddressSelectionResult>()
    val respondWith: LiveData<AddressSelectionResult> = _respondWith

    private val _showError = MutableLiveData<ObservableValue<Boolean>>()
    val showError: LiveData<ObservableValue<Boolean>> = _showError

    /**
     * init runs after every property initialiser above it, so state and all the LiveData already
     * exist when the fetch starts.
     */
    init {
        FetchAddressesAction(this)
    }

    fun fetchAddresses() {
        // loading is set before the coroutine starts, so the progress bar shows at once.
        state.update { it.copy(loading = true) }
        viewModelScope.launch {
            val result = getMyAddressList()
            // A SUCCESS status with null data is handled as a failure.
            if (result.status == ResourceStatus.SUCCESS && result.data != null) {
                state.update { it.copy(loading = false, myAddresses = result.data) }
            } else {
                state.update { it.copy(loading = false) }
                // Without the list there is nothing to pick from, so the screen closes.
                _showError.value = ObservableValue.consumable(true)
            }
        }
    }

    /**
     * An address counts as selected when its id is in selectedIds. Addresses without an id map to
     * 0, so they all match a selected id of 0.
     */
    fun withSelection(addresses: List<UserAddress>, selectedIds: List<Int>): List<SelectableAddress> =
        addresses.map { SelectableAddress(it, it.intId() in selectedIds) }

    fun onAddressClick(userAddress: UserAddress) {
        // In action mode a click only toggles the selection and never sends a result.
        if (state.value.actionMode) {
            toggleSelection(userAddress)
            return
        }
        // In the SHARE flow a plain click does nothing.
        if (flow == AddressSelectionFlow.SHARE) return
        // Runs in the injected applicationScope rather than viewModelScope, so clearing this view
        // model does not cancel the update.
        applicationScope.launch { updateAddressLastUsage(userAddress.intId()) }
        _respondWith.value = AddressSelectionResult.AddressSelected(userAddress)
    }

    fun onAddressLongClick(userAddress: UserAddress) {
        // Action mode is only requested here; actionMode in state becomes true when the screen
        // calls onEnterActionMode. The first long click therefore toggles its address while
        // actionMode is still false.
        if (!state.value.actionMode) {
            _startActionMode.value = ObservableValue.consumable(Unit)
        }
        toggleSelection(userAddress)
    }

    fun onEnterActionMode() {
        state.update { it.copy(actionMode = true) }
    }

    fun onExitActionMode() {
        // Leaving action mode clears the selection, so the next action mode starts empty.
        state.update { it.copy(actionMode = false, selectedIds = emptyList()) }
    }

    fun deleteSelectedAddresses() {
        // ids is read once, before the launch. The filter below therefore removes exactly the
        // addresses sent for deletion, even if the selection changes in the meantime.
        val ids = state.value.selectedIds
        // With nothing selected there is no request and the loading flag stays unchanged.
        if (ids.isEmpty()) return
        state.update { it.copy(loading = true) }
        viewModelScope.launch {
            if (deleteAddresses(ids)) {
                state.update { current ->
                    current.copy(
                        loading = false,
                        selectedIds = emptyList(),
                        myAddresses = current.myAddresses.copy(
                            addresses = current.myAddresses.addresses.filterNot { it.intId() in ids },
                        ),
                    )
                }
            } else {
                state.update { it.copy(loading = false) }
                // The flag is false for a failed delete and true for a failed fetch.
                _showError.value = ObservableValue.consumable(false)
            }
        }
    }

    fun onAddressCreated(userAddress: UserAddress) {
        // The new address is appended to the end of the list.
        state.update { current ->
            current.copy(myAddresses = current.myAddresses.copy(addresses = current.myAddresses.addresses + userAddress))
        }
        // A new address in a picking flow is the one picked.
        if (flow != AddressSelectionFlow.SHARE) {
            _respondWith.value = AddressSelectionResult.AddressSelected(userAddress)
        }
    }

    fun openCreateAddressView() {
        performActionWithOutage()
    }

    fun cancel() {
        _respondWith.value = AddressSelectionResult.AddressNotSelected(
            state.value.myAddresses.addresses.map { it.intId() },
        )
    }

    private fun toggleSelection(userAddress: UserAddress) {
        val id = userAddress.intId()
        state.update { current ->
            val selected = if (id in current.selectedIds) current.selectedIds - id else current.selectedIds + id
            current.copy(selectedIds = selected)
        }
    }

    /**
     * A null id becomes 0, so addresses without an id share the id 0 for selection and deletion.
     */
    private fun UserAddress.intId(): Int = id?.toInt() ?: 0

}
