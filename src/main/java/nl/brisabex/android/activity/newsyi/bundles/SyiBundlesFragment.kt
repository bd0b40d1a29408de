/*
 * Shows the bundles from a shared view model's state in a RecyclerView and marks when none is
 * selected. The view model is scoped to the host activity, so other fragments of that activity see
 * the same state. onViewCreated attaches the adapter and then observes viewState, which fills the
 * adapter and toggles two texts. Tapping an item passes its position to the view model and hides
 * the selection error. showNoPackagesSelectedError needs a created view, since it uses container
 * and requireView.
 */
package nl.brisabex.android.activity.newsyi.bundles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.brisabex.android.R
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.fragment.MpFragment

/**
 * Show a list of possible bundles for one category to let the user
 * choose one.
 */
class SyiBundlesFragment : MpFragment() {

    /**
     * Lazy, so activity is read only on first use; activity!! throws if the fragment is not
     * attached then.
     */
    private val viewModel : SyiFormDataViewModel by lazy {
        ViewModelProviders.of(activity!!, SyiFormDataViewModelFactory).get(SyiFormDataViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var container: LinearLayout
    /**
     * Adapter for this RecyclerView
     */
    private val adapter: BundleAdapter = BundleAdapter(MpDataModel.getInstance()) { position ->
        viewModel.onBundleSelected(position)
        // Once a bundle is chosen, the "no bundle selected" error is cleared.
        showNoPackagesSelectedError(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.syi_bundles_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.container = view.findViewById(R.id.syiBundlesLayout)

        // Set the LayoutManager and Adapter of the RecyclerView
        val layoutRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        layoutRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        val adapterRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        adapterRecyclerView!!.adapter = adapter

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and a
        // fresh one is added on each onViewCreated.
        viewModel.viewState.observe(viewLifecycleOwner, Observer{ viewState ->
            //TODO error handling
            if (viewState?.bundles?.isEmpty() == true) {
                showNoBundlesReceivedError()
            }

            container.visibility = View.VISIBLE
            adapter.setItems(viewState?.bundles)
            // A null list counts as size 0, so the title shows only for at least one bundle.
            requireView().findViewById<TextView>(R.id.bundlesTitle).visibility = if ((viewState?.bundles?.size ?: 0) > 0) View.VISIBLE else View.GONE
            // A null state or null flag hides this text; only an explicit true shows it.
            requireView().findViewById<TextView>(R.id.automaticExtendTitle).visibility = if (viewState?.isFreeCategory == true) View.VISIBLE else View.GONE
        })
    }

    /**
     * Shows or hides the "no bundle selected" indicators
     * @param show Should the error be shown?
     */
    fun showNoPackagesSelectedError(show: Boolean) {
        if (show) {
            container.setBackgroundResource(R.color.validationError)
        } else {
            // Removes the error colour set in the show branch.
            container.background = null
        }
        // findViewById returns null when the layout lacks this id, hence the check below.
        val errorTextView = requireView().findViewById<TextView>(R.id.errorTextView)
        if (errorTextView != null) {
            errorTextView.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Called when no bundles were returned for the selected category; does nothing yet.
     */
    private fun showNoBundlesReceivedError() {
        //TODO implement
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
