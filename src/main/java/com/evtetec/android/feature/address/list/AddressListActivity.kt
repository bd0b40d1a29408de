/*
 * Shows the user's saved addresses for a selection flow taken from the launching intent, and
 * reports the chosen address or the remaining address ids back as an activity result. onCreate
 * wires every piece of UI state to LiveData from AddressListViewModel. User actions such as
 * clicks, menu items, back and toolbar navigation are forwarded to the view model rather than
 * handled here. Adding an address first passes an availability check, then opens
 * AddressInputActivity for a result, and the returned address goes to onAddressCreated. Edit mode
 * is a support action mode whose callback tells the view model when it is entered and left.
 */
package com.evtetec.android.feature.address.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import com.evtetec.android.core.address.AddressSelectionFlow
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import com.evtetec.android.core.utils.availability.AvailabilityResult
import com.evtetec.android.core.utils.availability.showOutageDialog
import com.evtetec.android.feature.address.input.AddressInputActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.AddressListBinding
import unnamed.BaseActivity
import unnamed.ExplanationDialogFragment
import unnamed.ResourceIds
import unnamed.ResourceIds5
import unnamed.SelectableAddress
import unnamed.showIf

internal class AddressListActivity : BaseActivity() {

    /**
     * Read lazily because the intent is not available at construction; a missing or wrong-typed
     * extra falls back to SHARE, and the same value is passed to the view model and to the input
     * screen.
     */
    private val flow by lazy {
        intent?.getSerializableExtra("horizon.address.selection.flow") as? AddressSelectionFlow
            ?: AddressSelectionFlow.SHARE
    }

    /**
     * Koin builds the view model with the flow as its parameter.
     */
    private val viewModel by viewModel<AddressListViewModel> { parametersOf(flow) }
    /**
     * Both click callbacks unwrap the SelectableAddress and pass only its UserAddress to the view
     * model.
     */
    private val adapter by lazy { AddressListAdapter(this, this::onAddressClick, this::onAddressLongClick) }
    /**
     * Assigned in onCreate before any observer that uses it is registered.
     */
    private lateinit var progress: View

    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode, so title updates outside
     * that window are dropped.
     */
    private var actionMode: ActionMode? = null

    // Address handed back by the address input screen
    private val Intent.selectedAddress: UserAddress?
        get() = getSerializableExtra("horizon.address.selected.address") as? UserAddress

    override fun setToolBar() {
        super.setToolBar()
        toolbar.setNavigationIcon(ResourceIds.drawable.back_material)
        // Toolbar navigation goes through cancel, the same path as the back press, so the view
        // model decides what result is sent.
        toolbar.setNavigationOnClickListener { viewModel.cancel() }
    }

    private fun onAddressClick(selectableAddress: SelectableAddress) {
        viewModel.onAddressClick(selectableAddress.userAddress)
    }

    private fun onAddressLongClick(selectableAddress: SelectableAddress) {
        viewModel.onAddressLongClick(selectableAddress.userAddress)
    }

    /**
     * The empty view stays hidden while loading, so during a load neither the list nor the empty
     * view is visible.
     */
    private fun handleEmpty(binding: AddressListBinding, loading: Boolean) {
        binding.addressList.visibility = View.GONE
        binding.emptyView.showIf(!loading)
        binding.myAddressesLabel.visibility = View.GONE
    }

    private fun handleNonEmpty(binding: AddressListBinding, list: List<SelectableAddress>) {
        adapter.submitList(list)
        binding.addressList.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.myAddressesLabel.visibility = View.VISIBLE
    }

    /**
     * Needed for the deprecated startActivityForResult and onBackPressed APIs used below.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = AddressListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progress = binding.progressIndicator.root
        // Inflates only the empty view that matches the flow.
        prepareEmptyView(binding)
        binding.addressList.adapter = adapter
        binding.addAddress.setOnClickListener {
            viewModel.openCreateAddressView()
        }
        binding.sellerExplanationButton.setOnClickListener {
            ExplanationDialogFragment.show(supportFragmentManager)
        }

        viewModel.getActionModeTitle()
            .observe(this) { title ->
                actionMode?.title = title
            }

        viewModel.getActivityTitle()
            .observe(this) { title ->
                supportActionBar?.setTitle(title)
            }

        viewModel.getAddAddressButtonLabel()
            .observe(this) { label ->
                binding.addAddress.text = label
            }

        viewModel.getShowProgressBar()
            .observe(this) { showProgressBar ->
                progress.showIf(showProgressBar)
            }

        // The emitted value is ignored; invalidating the menu makes onPrepareOptionsMenu read the
        // current value itself.
        viewModel.getShowMenu()
            .observe(this) { showEditMenu ->
                invalidateOptionsMenu()
            }

        viewModel.getShowBuyerInfo()
            .observe(this) { showBuyerInfo ->
                binding.buyerInfo.showIf(showBuyerInfo)
            }

        viewModel.getShowSellerExplanationButton()
            .observe(this) { showExplanationButton ->
                binding.sellerExplanationButton.showIf(showExplanationButton)
            }

        viewModel.getShowShareExplanation()
            .observe(this) { showShareExplanation ->
                binding.sharingExplanation.showIf(showShareExplanation)
            }

        viewModel.getShowListState()
            .observe(this) { listState ->
                when (listState) {
                    is AddressListViewModel.ListState.Empty -> handleEmpty(binding, listState.loading)
                    is AddressListViewModel.ListState.NonEmpty -> handleNonEmpty(binding, listState.addresses)
                }
            }

        viewModel.getShowAddButton()
            .observe(this) { showAddAddressButton ->
                binding.addAddress.showIf(showAddAddressButton)
            }

        // Only a non-null event content starts the action mode, using the same callback as the
        // edit menu item.
        viewModel.getStartActionMode()
            .observe(this) { event ->
                if (event?.contentIfNotHandled != null) {
                    startSupportActionMode(actionModeCallback)
                }
            }

        // Loading shows the progress view, outage hides it and shows a dialog, and next action
        // opens the input screen with this flow under REQUEST_NEW_ADDRESS.
        viewModel.getCreateAddressNextAction()
            .observe(this) { event ->
                when (val availabilityResult = event?.contentIfNotHandled) {
                    is AvailabilityResult.AvailabilityLoading -> progress.visible()

                    is AvailabilityResult.AvailabilityOutage -> {
                        progress.gone()
                        showOutageDialog(availabilityResult.message)
                    }

                    is AvailabilityResult.AvailabilityNextAction -> {
                        progress.gone()
                        val addressFlowIntent = Intent(this, AddressInputActivity::class.java)
                            .putExtra("horizon.address.selection.flow", flow)
                        startActivityForResult(addressFlowIntent, REQUEST_NEW_ADDRESS)
                    }
                }
            }

        // Selected returns the address, and Remaining returns the ids as an ArrayList because the
        // extra API requires one. Any other result sets no result, and closeSelf runs in every
        // case.
        viewModel.getRespondWith()
            .observe(this) { result ->
                when (result) {
                    is AddressListViewModel.Result.Selected -> {
                        setResult { it.putExtra("horizon.address.selected.address", result.userAddress) }
                    }

                    is AddressListViewModel.Result.Remaining -> setResult {
                        it.putIntegerArrayListExtra(
                            "horizon.address.send.remaining.address.list",
                            ArrayList(result.addressIds)
                        )
                    }

                    else -> {}
                }
                closeSelf()
            }

        // The toast appears for every unhandled error; the Boolean content only decides whether
        // the screen also closes.
        viewModel.getShowError()
            .observe(this) { event ->
                event?.contentIfNotHandled?.let { closeSelf ->
                    Toast.makeText(this, ResourceIds.string.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (closeSelf) {
                        closeSelf()
                    }
                }
            }
    }

    private fun prepareEmptyView(binding: AddressListBinding) {
        // The when is used as an expression, so it must stay exhaustive over AddressSelectionFlow;
        // SELLER_LARGE_ITEM reuses the seller empty view.
        when (flow) {
            AddressSelectionFlow.BUYER -> binding.addressListEmptyBuyer
            AddressSelectionFlow.SELLER -> binding.addressListEmptySeller
            AddressSelectionFlow.SHARE -> binding.addressListEmptyShare
            AddressSelectionFlow.SELLER_LARGE_ITEM -> binding.addressListEmptySeller
        }.inflate()
    }

    /**
     * The menu shows only when the value is exactly true, and a value that has not been emitted
     * yet (null) hides it.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean = viewModel.getShowMenu().value == true

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ResourceIds5.menu.edit_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when {
        item.itemId == ResourceIds5.id.edit -> run {
            startSupportActionMode(actionModeCallback)
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    private val actionModeCallback = object : ActionMode.Callback {

        // Inflates the delete menu into the mode and keeps a reference to the mode for title
        // updates and finishing.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = run {
            mode?.menuInflater?.inflate(ResourceIds.menu.delete_action_menu, menu)
            actionMode = mode
            true
        }

        // Runs after creation and again whenever the mode is invalidated, so onEnterActionMode can
        // be called more than once per session.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = run {
            viewModel.onEnterActionMode()
            true
        }

        // Deleting finishes the mode, which in turn reaches onDestroyActionMode and
        // onExitActionMode.
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = when (item?.itemId) {
            ResourceIds.id.delete -> run {
                viewModel.deleteSelectedAddresses()
                actionMode?.finish()

                true
            }

            else -> false
        }

        // The reference is cleared first, so a title emitted while exiting is not written to a
        // dead mode.
        override fun onDestroyActionMode(mode: ActionMode?) = run {
            actionMode = null
            viewModel.onExitActionMode()
        }
    }

    /**
     * The result code is not checked; if the data intent or its address extra is missing, nothing
     * happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_NEW_ADDRESS -> {
                data?.let { dataIntent ->
                    dataIntent.selectedAddress
                        ?.let(viewModel::onAddressCreated)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Starts from an empty Intent, lets the caller add its extras and always reports RESULT_OK.
     */
    private fun setResult(withExtras: (Intent) -> Intent) {
        setResult(Activity.RESULT_OK, withExtras(Intent()))
    }

    /**
     * super is not called, so back does not finish the activity directly; it only asks the view
     * model to cancel.
     */
    override fun onBackPressed() {
        viewModel.cancel()
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the address input screen's reply.
         */
        private const val REQUEST_NEW_ADDRESS = 108
    }
}
