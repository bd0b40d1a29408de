/*
 * Shows the user's saved addresses in a list fed by a view model that is shared with the host
 * activity. Its LiveData resource controls the screen: loading shows the progress bar, success
 * builds or refreshes the adapter and updates the empty view, the add button and the edit menu,
 * and an error either shows a snackbar or closes the activity. The edit menu item starts a support
 * action mode in which the adapter tracks selected rows and the add button is hidden. Delete hands
 * the removed rows to the view model. Tapping an address stores it in the view model and closes
 * the host.
 */
package nl.brisabex.android.address

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.ActionMode
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.tolstykh.textviewrichdrawable.VectorTextView

import nl.brisabex.android.MpApplication
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MyAddresses
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.mpapi.Resource
import nl.brisabex.android.mpapi.ResourceStatus
import nl.brisabex.android.uielements.ButteryProgressBar
import nl.brisabex.android.utils.isAmountGreaterThanZero

class MyAddressListFragment : MpFragment(), ActionMode.Callback, MyAddressListAdapter.AddressActionListener {

    companion object {
        private const val ARG_ENABLE_EXPLANATION = "ArgumentShowExplanation"

        /**
         * The flag goes into the arguments bundle, which the framework restores when the fragment
         * is recreated.
         */
        fun newInstance(showExplanation: Boolean) = MyAddressListFragment().apply {
            val args = Bundle()
            args.putBoolean(ARG_ENABLE_EXPLANATION, showExplanation)
            this.arguments = args
        }
    }

    /**
     * Scoped to the host activity, so the activity reads the same instance. activity!! means the
     * first read must come after attach; that first read is in onCreate.
     */
    private val viewModel: MyAddressListViewModel by lazy {
        ViewModelProviders.of(activity!!, MyAddressesListViewModelFactory()).get(MyAddressListViewModel::class.java)
    }

    /**
     * A missing argument gives false.
     */
    private val enableExplanation: Boolean by lazy {
        arguments?.getBoolean(ARG_ENABLE_EXPLANATION) ?: false
    }

    /**
     * Stays null until a successful load delivers a non-null address list.
     */
    private var adapter: MyAddressListAdapter? = null
    /**
     * Kept so the mode can be finished from the menu, the adapter and a rebuilt view.
     */
    private var actionMode: ActionMode? = null
    /**
     * The adapter reads this through isDeleteMode().
     */
    private var isDeleteMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_address_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this the framework would not call onCreateOptionsMenu or onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true)
        requireView().findViewById<FloatingActionButton>(R.id.addAddressIcon).setOnClickListener {
            launchAddNewAddressActivity()
        }

        requireView().findViewById<LinearLayout>(R.id.addAddressButtonLayout).setOnClickListener {
            launchAddNewAddressActivity()
        }

        requireView().findViewById<TextView>(R.id.myAddressHelp).text = getString(R.string.noAddressHelp)
        requireView().findViewById<TextView>(R.id.myAddressHelpExplanation).text = getString(R.string.addAddressHelpExplanation)
        requireView().findViewById<VectorTextView>(R.id.addressExplanationButton).visibility = if (enableExplanation) View.VISIBLE else View.GONE

        requireView().findViewById<VectorTextView>(R.id.addressExplanationButton).also {
            it.setOnClickListener {
                showAddressExplanation()
            }
        }

        // A mode still open from the old view is closed here, and onDestroyActionMode then resets
        // the selection state.
        actionMode?.finish()

        // A view recreated while this instance survives gets its rows bound again.
        if (adapter != null) showAddresses()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LiveData delivers values only while this fragment is at least started, which comes after
        // onViewCreated, so requireView() has a view in these branches.
        viewModel.myAddresses.observe(this, Observer<Resource<MyAddresses?>> { resource ->
            resource?.let {
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        requireView().findViewById<ButteryProgressBar>(R.id.progressBar).visibility = View.GONE
                        showAddresses()
                    }
                    ResourceStatus.ERROR -> {
                        requireView().findViewById<ButteryProgressBar>(R.id.progressBar).visibility = View.GONE
                        // If rows are already on screen, the list stays and a snackbar reports the
                        // error. If there is no adapter or the count fails
                        // isAmountGreaterThanZero, there is nothing to show, so the host activity
                        // is finished.
                        if (adapter != null && isAmountGreaterThanZero(adapter!!.itemCount)) {
                            showError()
                        } else {
                            activity?.finish()
                        }
                    }
                    ResourceStatus.LOADING -> {
                        requireView().findViewById<ButteryProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun initAdapter(addressList: List<UserAddress>) {
        // The adapter gets its own ArrayList copy, so later edits to it do not touch the view
        // model's list.
        adapter = MyAddressListAdapter(ArrayList(addressList), this)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewAddresses).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewAddresses).adapter = adapter
    }


    private fun launchAddNewAddressActivity() {
        // Offline, no activity starts; only a short snackbar is shown, anchored to the
        // noAddressFound view.
        if (MpApplication.hasAConnection()) {
            // The A/B flag picks which activity creates the address. The request goes through the
            // activity, so the result reaches the activity's onActivityResult rather than this
            // fragment's.
            MpApplication.getAbbaTestController().isAddressCreationRedesignEnabled().also { isTestVariant ->
                // 108: request code for adding a new address
                activity?.startActivityForResult(
                        Intent(activity, if (isTestVariant) MyValidAddressActivity::class.java else MyAddressActivity::class.java),
                        108)
            }
        } else {
            Snackbar.make(requireView().findViewById(R.id.noAddressFound), getString(R.string.noConnectionError), Snackbar.LENGTH_SHORT).show()
        }

    }

    /**
     * The button shows only when show is true and the row count is below the loaded limit. For
     * example, with a limit of 5 it is visible at 4 rows and gone at 5. If there is no adapter, no
     * button or no limit, its visibility is left as it is.
     */
    private fun showAddAddressFabIfAllowed(show: Boolean) {
        val fab = view?.findViewById<View>(R.id.fab)
        if (adapter != null && fab != null) {
            val addressLimit = viewModel.myAddresses.value?.data?.limit
            addressLimit?.let {
                fab.visibility = if (show && (adapter!!.itemCount < it)) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showAddressExplanation() {
        startActivity(Intent(activity, MyAddressExplanationActivity::class.java))
    }

    private fun showAddresses() {
        // If the value, its data or the address list is null, nothing on screen changes.
        viewModel.myAddresses.value?.data?.addresses?.also {
            // The first successful load, or one on a recreated view, builds the adapter and layout
            // manager. Later loads swap the list in place and redraw every row.
            if (adapter == null || requireView().findViewById<RecyclerView>(R.id.recyclerViewAddresses).adapter == null) {
                initAdapter(it)
            } else {
                adapter!!.setAddressList(ArrayList(it))
                adapter!!.notifyDataSetChanged()
            }
            // The empty view is chosen from the fresh list, not from the adapter.
            showNoAddressView(it.isEmpty())
            showAddAddressFabIfAllowed(true)
            activity?.invalidateOptionsMenu()
        }
    }

    private fun finishSelf() {
        // Assumes the host is MyAddressListActivity; any other host makes this cast throw.
        activity?.let {
            (activity as MyAddressListActivity).closeSelf()
        }
    }

    private fun showError() {
        // The snackbar is anchored to the noAddressFound view, like the offline message.
        Snackbar.make(requireView().findViewById(R.id.noAddressFound), context!!.getString(R.string.somethingWentWrong), Snackbar.LENGTH_SHORT).show()
    }

    private fun showNoAddressView(showNoAddressView: Boolean) {
        requireView().findViewById<RelativeLayout>(R.id.noAddressFound).visibility = if (showNoAddressView) View.VISIBLE else View.GONE
        requireView().findViewById<CoordinatorLayout>(R.id.addressListLayout).visibility = if (showNoAddressView) View.GONE else View.VISIBLE
        // Rebuilding the menu lets onPrepareOptionsMenu show or hide the edit item for the new
        // state.
        activity?.invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.edit_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.edit -> startActionMode()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Without an edit item the method returns early and the super call is skipped.
        val editButton = menu?.findItem(R.id.edit) ?: return

        // The result is false when the value, its data or its address list is null, or when the
        // list is empty.
        val hasAddresses = (viewModel.myAddresses.value?.let { myAddresses ->
            myAddresses.data?.let { data ->
                data.addresses?.let { addresses ->
                    !addresses.isEmpty()
                }
            }
        }) ?: false

        editButton.isVisible = hasAddresses

        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Passing this makes this fragment the callback for the mode the host activity creates.
     */
    override fun startActionMode() {
        activity?.let {
            (activity as MyAddressListActivity).startSupportActionMode(this)
        }
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // The mode is stored before the adapter sets up selections, so selection callbacks can
        // already update its title.
        mode?.menuInflater?.inflate(R.menu.delete_action_menu, menu)
        actionMode = mode
        adapter?.initializeSelections()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Can run more than once per mode; each call re-enters delete mode and hides the add
        // button.
        isDeleteMode = true
        actionMode = mode
        showAddAddressFabIfAllowed(false)
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        var actionHasBeenHandled = false
        when {
            item?.itemId == R.id.delete -> {
                // The rows the adapter removed are sent to the view model. If the adapter returns
                // null, the result is false and the mode stays open.
                adapter?.removeSelectedItems()?.also {
                    viewModel.deleteAddresses(it)
                    // Finishing the mode triggers onDestroyActionMode, which resets the flags and
                    // refreshes the rows.
                    actionMode?.finish()
                    actionMode = null
                    actionHasBeenHandled = true
                }
            }
        }
        return actionHasBeenHandled
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        isDeleteMode = false
        actionMode = null
        showAddAddressFabIfAllowed(true)
        adapter?.clearSelections()
        adapter?.notifyDataSetChanged()
        // If a delete emptied the list, the empty view replaces the list right away.
        adapter?.also { if (it.itemCount == 0) showNoAddressView(true) }
    }

    override fun isDeleteMode(): Boolean {
        return isDeleteMode
    }

    override fun onItemChangedInActionMode(selectedItemCount: Int) {
        // A count of zero leaves the previous title as it was.
        if (selectedItemCount > 0) actionMode?.title = resources.getQuantityString(R.plurals.actionModeItemCountFormat, selectedItemCount, selectedItemCount)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onAddressSelected(userAddress: UserAddress) {
        // The choice is stored in the activity-scoped view model before the host closes, so the
        // activity can read it.
        viewModel.selectAddress(userAddress)
        finishSelf()
    }

    override fun onActionModeFinished() {
        // This ends in onDestroyActionMode, the same as closing the mode from its own bar.
        actionMode?.finish()
    }
}
