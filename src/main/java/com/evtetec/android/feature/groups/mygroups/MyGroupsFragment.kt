/*
 * Hosts the groups home widget: it inflates the list layout, attaches the adapter to the
 * RecyclerView and renders MyGroupsViewModel's state. The whole view stays hidden until a state
 * asks for the widget. Each resume asks the view model to refresh and to log a widget view. A
 * tapped group opens the group detail screen with the group attached, and only then is the click
 * logged through the view model.
 */
package com.evtetec.android.feature.groups.mygroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.android.core.navigation.NavigationActions
import nl.brisabex.android.fragment.MpFragment
import nl.brisabex.android.viewmodel.Event
import com.evtetec.android.feature.groups.R
import com.evtetec.android.feature.groups.detail.injectGroupFeatures
import com.evtetec.android.feature.groups.model.LocalGroup

import nl.brisabex.android.MpApplication

import org.koin.androidx.viewmodel.ext.android.viewModel

class MyGroupsFragment : MpFragment(), MyGroupsAdapter.OnLocalGroupClickListener {
    private val viewModel by viewModel<MyGroupsViewModel>()
    private val adapter = MyGroupsAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.my_groups_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateMyGroupsIfNeeded()
        viewModel.trackWidgetSeenEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts hidden; updateGroups is the only place that shows the view, and only when
        // showHomeWidget is true.
        view.visibility = View.GONE
        injectGroupFeatures()
        initAdapter()
        viewModel.myGroups.observe(viewLifecycleOwner) { viewState ->
            viewState?.let {
                updateGroups(it)
            }
        }

        viewModel.tooltipState.observe(viewLifecycleOwner) {
            handleTooltipEvent(it)
        }
    }

    private fun initAdapter() {
        // The fragment's view is already set when onViewCreated runs, so the list can get its
        // adapter here.
        view?.findViewById<RecyclerView>(R.id.myGroupsList)?.adapter = adapter
    }

    private fun handleTooltipEvent(event: Event<ShowTooltipData>) {
    }

    private fun updateGroups(viewState: MyGroupsViewState) {
        // Every state decides visibility afresh, so a later hidden state hides a widget that was
        // shown before.
        view?.visibility = if (viewState.showHomeWidget) View.VISIBLE else View.GONE
        adapter.update(viewState.groups)
    }

    override fun onClick(localGroup: LocalGroup) {
        navigateToGroupDetail(localGroup)
        viewModel.trackGroupClickedEvent(localGroup)
    }

    private fun navigateToGroupDetail(localGroup: LocalGroup) {
        startActivity(
            NavigationActions.openMygroups(
                context = MpApplication.getAppContext(),
                groupId = localGroup.key!!,
                bundle = Bundle().apply {
                    // The whole group travels as a Serializable extra under this key, alongside
                    // its id passed as groupId.
                    putSerializable("horizon.mygroups.local.group", localGroup)
                }
            ),
        )
    }

    companion object {
        const val TAG = "MyGroupsFragment"
    }
}
