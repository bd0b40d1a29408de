/*
 * Shows the user's addresses for one selection flow and lets the user pick one, create one in
 * AddressInputActivity, or mark several in an action mode and delete them. The flow comes from the
 * launch intent and is passed to AddressListViewModel. The activity observes the view model's
 * LiveData to drive every view and forwards clicks and menu actions back to it. Results reach the
 * caller through setResult followed by closeSelf in the respondWith observer. The action mode
 * callback keeps actionMode in step with the mode that is actually shown, so the title observer
 * can update it.
 */
package nl.brisabex.android.address.list

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import com.evtetec.android.core.address.AddressSelectionFlow
import nl.brisabex.android.address.R
import nl.brisabex.android.address.databinding.AddressListActivityBinding
import nl.brisabex.android.address.explanation.AddressExplanationDialog
import nl.brisabex.android.address.input.AddressInputActivity
import nl.brisabex.android.address.list.AddressListViewModel.AddressListState
import nl.brisabex.android.address.list.AddressListViewModel.AddressSelectionResult
import nl.brisabex.android.availability.NextAction
import nl.brisabex.android.availability.showOutageDialog
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.utils.gone
import nl.brisabex.android.utils.showIf
import nl.brisabex.android.utils.visible
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddressListActivity : MpFragmentOverlayActivity() {

    /**
     * Falls back to SHARE when the extra is missing or is not an AddressSelectionFlow. The same
     * value feeds the view model, the empty-view choice and the create-address intent.
     */
    private val flow: AddressSelectionFlow by lazy {
        intent?.getSerializableExtra("horizon.address.selection.flow") as? AddressSelectionFlow
            ?: AddressSelectionFlow.SHARE
    }

    /**
     * The flow is passed through Koin as the view model's constructor parameter, so flow is read
     * on first access in onCreate.
     */
    private val viewModel: AddressListViewModel by viewModel {
        parametersOf(flow)
    }

    private val adapter by lazy { AddressListAdapter(this, ::onAddressClick, ::onAddressLongClick) }
    /**
     * Non-null only between onCreateActionMode and onDestroyActionMode, so titles emitted by
     * actionModeTitle while no mode is open are dropped.
     */
    private var actionMode: ActionMode? = null

    private lateinit var progress: View

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.delete_action_menu, menu)
            actionMode = mode
            return true
        }

        // The framework can call onPrepareActionMode again whenever the mode is invalidated, so
        // onEnterActionMode may run more than once per mode.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            viewModel.onEnterActionMode()
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = when (item?.itemId) {
            R.id.delete -> {
                viewModel.deleteSelectedAddresses()
                // Finishing the mode triggers onDestroyActionMode, so the view model sees the
                // delete before onExitActionMode.
                actionMode?.finish()
                true
            }
            else -> false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            actionMode = null
            viewModel.onExitActionMode()
        }
    }

    internal fun onAddressClick(userAddress: SelectableAddress) {
        viewModel.onAddressClick(userAddress.userAddress)
    }

    internal fun onAddressLongClick(userAddress: SelectableAddress) {
        viewModel.onAddressLongClick(userAddress.userAddress)
    }

    private fun getSelectedAddress(data: Intent) =
        data.getSerializableExtra("horizon.address.selected.address") as? UserAddress

    /**
     * The empty placeholder stays hidden while loading, so it does not show before the first load
     * completes. The list and its label are hidden in both cases.
     */
    private fun handleEmpty(binding: AddressListActivityBinding, loading: Boolean) {
        binding.addressList.visibility = View.GONE
        binding.emptyView.showIf(!loading)
        binding.myAddressesLabel.visibility = View.GONE
    }

    private fun handleNonEmpty(
        activity: AddressListActivity,
        binding: AddressListActivityBinding,
        addresses: List<SelectableAddress>
    ) {
        activity.adapter.submitList(addresses)
        binding.addressList.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.myAddressesLabel.visibility = View.VISIBLE
    }

    /**
     * The when covers all four flows, and exactly one stub is inflated. This runs once per
     * onCreate on a fresh binding, since a ViewStub cannot be inflated twice.
     */
    private fun prepareEmptyView(binding: AddressListActivityBinding) {
        val stub = when (flow) {
            AddressSelectionFlow.BUYER -> binding.addressListEmptyBuyer
            AddressSelectionFlow.SELLER, AddressSelectionFlow.SELLER_LARGE_ITEM -> binding.addressListEmptySeller
            AddressSelectionFlow.SHARE -> binding.addressListEmptyShare
        }
        stub.inflate()
    }

    /**
     * The lambda gets a new Intent as receiver and must return it; putExtra returns the Intent, so
     * a single putExtra call fits.
     */
    private fun setResult(withExtras: Intent.() -> Intent) {
        setResult(RESULT_OK, Intent().withExtras())
    }

    /**
     * resultCode is not checked. Any returned data holding a UserAddress under the
     * selected-address key goes to onAddressCreated, while null data or a wrong type stops at the
     * safe calls.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ADDRESS_CREATE_REQUEST_CODE -> data
                ?.let(::getSelectedAddress)
                ?.let(viewModel::onAddressCreated)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * super is not called, so back does not finish the activity. Closing happens only through the
     * respondWith or showError observers after cancel.
     */
    override fun onBackPressed() {
        viewModel.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AddressListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Kept as a field because both showProgressBar and createAddressNextAction toggle it, and
        // the last emission wins.
        progress = binding.progressIndicator.root

        prepareEmptyView(binding)

        binding.addressList.adapter = adapter
        binding.addAddress.setOnClickListener { viewModel.openCreateAddressView() }
        binding.sellerExplanationButton.setOnClickListener { AddressExplanationDialog.show(supportFragmentManager) }

        with(viewModel) {
            actionModeTitle.observe(this@AddressListActivity) { title -> actionMode?.title = title }
            activityTitle.observe(this@AddressListActivity) { title -> supportActionBar?.title = title }
            addAddressButtonLabel.observe(this@AddressListActivity) { label -> binding.addAddress.text = label }
            showProgressBar.observe(this@AddressListActivity) { show -> progress.showIf(show) }
            // invalidateOptionsMenu makes onPrepareOptionsMenu read the current showMenu value.
            showMenu.observe(this@AddressListActivity) { invalidateOptionsMenu() }
            showBuyerInfo.observe(this@AddressListActivity) { show ->
                binding.buyerInfo.showIf(show)
            }
            showSellerExplanationButton.observe(this@AddressListActivity) { show ->
                binding.sellerExplanationButton.showIf(show)
            }
            showShareExplanation.observe(this@AddressListActivity) { show -> binding.sharingExplanation.showIf(show) }
            showListState.observe(this@AddressListActivity) { state ->
                when (state) {
                    is AddressListState.Empty -> {
                        handleEmpty(binding, state.loading)
                    }
                    is AddressListState.NonEmpty -> handleNonEmpty(this@AddressListActivity, binding, state.addresses)
                    else -> Unit
                }
            }
            showAddButton.observe(this@AddressListActivity) { show -> binding.addAddress.showIf(show) }
            // Nothing happens unless contentIfNotHandled yields non-null.
            startActionMode.observe(this@AddressListActivity) { event ->
                event?.contentIfNotHandled?.let { startSupportActionMode(actionModeCallback) }
            }
            // ShowOutage hides progress before the dialog. Proceed opens AddressInputActivity with
            // the same flow, and its answer returns in onActivityResult under
            // ADDRESS_CREATE_REQUEST_CODE.
            createAddressNextAction.observe(this@AddressListActivity) { event ->
                when (val action = event?.contentIfNotHandled) {
                    is NextAction.ShowLoading -> progress.visible()
                    is NextAction.ShowOutage -> {
                        progress.gone()
                        showOutageDialog(action.message)
                    }
                    is NextAction.Proceed<*> -> {
                        progress.gone()
                        val intent = Intent(this@AddressListActivity, AddressInputActivity::class.java)
                            .putExtra("horizon.address.selection.flow", flow)
                        startActivityForResult(intent, ADDRESS_CREATE_REQUEST_CODE)
                    }
                    else -> Unit
                }
            }
            respondWith.observe(this@AddressListActivity) { result ->
                when (result) {
                    is AddressSelectionResult.AddressSelected -> setResult {
                        putExtra("horizon.address.selected.address", result.userAddress)
                    }
                    is AddressSelectionResult.AddressNotSelected -> setResult {
                        // The ids are copied into an ArrayList because putIntegerArrayListExtra
                        // requires that type.
                        putIntegerArrayListExtra(
                            "horizon.address.send.remaining.address.list",
                            ArrayList(result.addressIds)
                        )
                    }
                    else -> Unit
                }
                // Every emission closes the screen, including the else branch, where no result is
                // set here.
                closeSelf()
            }
            // The toast shows for every unhandled error event. The screen closes only when the
            // event's content is true.
            showError.observe(this@AddressListActivity) { event ->
                event?.contentIfNotHandled?.let { shouldClose ->
                    Toast.makeText(this@AddressListActivity, R.string.somethingWentWrong, Toast.LENGTH_SHORT).show()
                    if (shouldClose) {
                        closeSelf()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Returns true whatever startSupportActionMode returns, including null.
        R.id.edit -> startSupportActionMode(actionModeCallback).let { true }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Returns false until showMenu holds true, which keeps the edit menu hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu) = viewModel.showMenu.value ?: false

    override fun setToolBar() {
        super.setToolBar()
        toolbar.setNavigationIcon(R.drawable.back_material)
        // The toolbar arrow goes through the same cancel path as the back button.
        toolbar.setNavigationOnClickListener { viewModel.cancel() }
    }

    companion object {
        // Request code for creating a new address in AddressInputActivity
        private const val ADDRESS_CREATE_REQUEST_CODE = 108
    }
}
