/*
 * Shows the signed-in user's alerts in a scrolling list and loads them through alertsController,
 * whose results come back as onEventMainThread handlers for the greenrobot EventBus. Deleting is
 * optimistic: a swipe or a multi-select delete removes items from the adapter at once and shows a
 * snackbar with Undo. The controller is asked to delete only when that snackbar is dismissed
 * without its action, and a delete-failed event puts the alerts back by date. A long press starts
 * an action mode for multi-selection; while it is active, swiping and pull-to-refresh are off
 * until onDestroyActionMode restores them. The flags isLoadingInProgress and isSwipingEnabled, and
 * the login state, decide what updateEmptyView shows.
 */
package com.evtetec.android.feature.alerts

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l
import com.evtetec.android.core.appresources.R
import com.github.ybq.endless.Endless
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.base.settings.HzUserSettings
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent
import com.evtetec.android.core.tracking.analytics.GAEventCategory
import com.evtetec.android.core.tracking.analytics.GoogleAnalyticsEvents
import com.evtetec.android.core.ui.surveys.UserZoomWrapper
import de.greenrobot.event.EventBus
import nl.brisabex.android.fragment.RecyclerViewItemClickListener
import nl.brisabex.android.uielements.LoadingDotsAnimator
import nl.brisabex.android.utils.viewLifecycleBinding
import com.evtetec.android.core.utils.images.ImageManager
import com.evtetec.android.feature.alerts.event.AlertsDeleteFailedEvent
import com.evtetec.android.feature.alerts.event.AlertsReceivedEvent
import org.koin.android.ext.android.inject
import unnamed.cl
import unnamed.eeb
import unnamed.hp8
import unnamed.ht8
import unnamed.il0
import unnamed.l09
import unnamed.leb
import unnamed.mc5
import unnamed.o09
import unnamed.rtf
import unnamed.tp
import unnamed.vk
import unnamed.vt5
import unnamed.zs5

/**
 * Shows all the alerts.
 */
class MyAlertsFragment :
    ht8(),
    ActionMode.Callback,
    RecyclerViewItemClickListener<vk> {

    /**
     * Instance of the adapter showing the alerts.
     */
    private lateinit var alertsAdapter: cl

    /**
     * Holds the loaded alerts, loads more of them and deletes them; its alerts list can be null,
     * so every read below checks for null first.
     */
    private val alertsController: o09 by inject()

    private val tracker: tp by inject()
    private val imageManager: ImageManager by inject()
    private val userSettings: HzUserSettings by inject()
    private val badger: il0 by inject()

    private val actionPerformer: zs5 by inject()

    private val loginOptionsDialogFragmentFactory: vt5 by inject()

    private val moduleConfig: hp8 by inject()

    /**
     * Set to true only when a logged-in update starts with an empty list, and cleared when
     * AlertsReceivedEvent arrives; while it is true, updateEmptyView shows the wait text and hides
     * the button.
     */
    private var isLoadingInProgress: Boolean = false

    /**
     * Assigned in onViewCreated; showAlerts uses it to switch load-more on or off and to end the
     * current load.
     */
    private lateinit var endlessLoader: Endless

    private var binding: l09 by viewLifecycleBinding()

    /**
     * The currently active action mode.
     */
    private var actionMode: ActionMode? = null

    /**
     * Read by getSwipeDirs for every swipe; it is false only between startActionMode and
     * onDestroyActionMode.
     */
    private var isSwipingEnabled = true

    private val simpleCallback: l.i =
        object : l.i(
            0,
            // start | end
            48,
        ) {
            override fun getSwipeDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.f0,
            ): Int {
                // Returning 0 blocks the swipe, so only cl.a holders can be swiped, and only while
                // swiping is enabled.
                return when {
                    !isSwipingEnabled ||
                        viewHolder !is cl.a -> {
                        0
                    }
                    else -> 48
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.f0,
                target: RecyclerView.f0,
            ): Boolean {
                // Dragging to reorder is never accepted.
                return false
            }

            override fun onSwiped(
                viewHolder: RecyclerView.f0,
                direction: Int,
            ) {
                val position = viewHolder.adapterPosition

                // The item leaves the adapter at once but stays in this closure, either for Undo
                // or for the later server delete.
                val item = alertsAdapter.onItemDismiss(position)

                // The server delete is put off until the snackbar goes away, so Undo only has to
                // restore the local list.
                Snackbar.make(view!!, R.string.alertDeleted, Snackbar.LENGTH_LONG)
                    .setAction("Undo") {
                        // The item is reinserted by its date, not at its old position, so the
                        // order holds even if the list changed meanwhile.
                        alertsAdapter.insertBasedOnDate(item)
                        updateEmptyView()
                        enablePullToRefresh(userLoggedIn())

                        tracker.sendEvent(
                            GAEventCategory.ALERTS_CENTER,
                            "UndoDeleteItem",
                            "FromSwipe",
                        )
                    }
                    .addCallback(
                        object : BaseTransientBottomBar.s<Snackbar>() {
                            override fun onDismissed(
                                snackbar: Snackbar?,
                                event: Int,
                            ) {
                                super.onDismissed(snackbar, event)
                                // Any dismissal other than pressing Undo commits the delete, for
                                // example a timeout, a swipe-away, or being replaced by a newer
                                // snackbar.
                                if (event != DISMISS_EVENT_ACTION) {
                                    alertsController.deleteAlert(item)

                                    tracker.sendEvent(
                                        GAEventCategory.ALERTS_CENTER,
                                        "DeleteItem",
                                        "FromSwipe",
                                    )
                                }
                                // Pull-to-refresh stays off from the swipe until here and is
                                // restored only for a logged-in user.
                                enablePullToRefresh(userLoggedIn())
                            }
                        },
                    )
                    .setActionTextColor(Color.WHITE)
                    .show()

                // updateEmptyView turns pull-to-refresh back on for a logged-in user, so the
                // explicit disable must come after it to keep refresh off while the delete is
                // pending.
                updateEmptyView()
                enablePullToRefresh(false)
            }
        }

    fun onEventMainThread(event: UserLoginSuccessfulEvent?) {
        // The empty view is refreshed first so that it leaves its logged-out state; refresh then
        // reloads, and it does nothing if no user id is stored.
        updateEmptyView()
        refresh()
    }

    override fun onItemClick(
        alert: vk?,
        position: Int,
        selectMode: Boolean,
        v: View,
    ) {
        // In select mode a tap toggles selection. Deselecting the last item closes the action mode
        // through the activity instead of leaving an empty selection.
        if (selectMode) {
            alertsAdapter.toggleSelection(position)
            if (alertsAdapter.selectedItemCount == 0) {
                (activity as MyAlertsActivity).finishActionMode()
            } else {
                updateActionModeTitle()
            }
        } else {
            // Outside select mode, a tap runs the alert's click-through action; a null alert or
            // null action makes the tap do nothing.
            alert?.clickThroughAction?.let {
                actionPerformer.performAction(it, activity, v)
            }
        }
    }

    override fun onItemLongClick(
        alert: vk?,
        position: Int,
    ) {
        startActionMode(position)
    }

    override fun onActionItemClicked(
        mode: ActionMode,
        item: MenuItem,
    ): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                // The selected positions are read before the action mode is finished and its
                // teardown runs, then they are deleted.
                val items = alertsAdapter.selectedItemPositions
                (activity as MyAlertsActivity).finishActionMode()
                deleteItems(items)
                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectAlertFeatures()
    }

    override fun onCreateActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean {
        val inflater = mode.menuInflater
        inflater.inflate(R.menu.delete_action_menu, menu)
        actionMode = mode
        // This runs inside startSupportActionMode, before startActionMode toggles the pressed
        // item, so the clearing here does not drop that selection.
        alertsAdapter.clearSelection()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = l09.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        alertsAdapter.finishActionMode()
        // Undoes what startActionMode turned off: long-click, pull-to-refresh and swiping.
        binding.recyclerView!!.isLongClickable = true
        actionMode = null
        enablePullToRefresh(true)
        enableSwiping()
    }

    fun onEventMainThread(event: mc5) {
        // Messages that are null or empty show no snackbar, but the event is still removed as
        // sticky, so it is not delivered again.
        if (!TextUtils.isEmpty(event.message)) {
            Snackbar.make(requireView(), event.message, Snackbar.LENGTH_LONG)
                .show()
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * In case deleting failed, reinstate the alerts in the list.
     *
     * @param event The event.
     */
    fun onEventMainThread(event: AlertsDeleteFailedEvent) {
        Snackbar.make(requireView(), getString(R.string.deleteFailed), Snackbar.LENGTH_LONG).show()
        // The alerts whose delete failed go back in by date, next to whatever the list holds now.
        alertsAdapter.insertItemsBasedOnDate(event.alerts)
    }

    /**
     * After alerts have been retrieved, update the view with them.
     *
     * @param event The event.
     */
    fun onEventMainThread(event: AlertsReceivedEvent) {
        // The flag is cleared before updateEmptyView or updateView runs, so an empty result shows
        // the no-alerts text instead of the wait text.
        isLoadingInProgress = false
        rtf.gone(binding.loadingDots.loadingDotsLayout)
        binding.refreshing.isRefreshing = false
        // On error the current list stays as it is; only the dialog and the empty view change.
        if (event.hasError()) {
            com.evtetec.android.core.ui.dialog.a.showWithMessage(
                resources.getString(R.string.errorTryAgainLater),
                requireActivity(),
            )
            binding.refreshing.isRefreshing = false
            updateEmptyView()
        } else {
            if (alertsController.alerts != null) {
                // After showAlerts the adapter size matches the controller's, so the updateView
                // call that follows does not rebind again.
                showAlerts()
            }
            updateView()
        }
    }

    override fun onPrepareActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean {
        // Passes -1, not a position; startActionMode toggles the pressed item after the mode is
        // set up.
        alertsAdapter.startActionMode(-1)
        actionMode = mode
        updateActionModeTitle()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Alerts may have changed while the fragment was not resumed, so the list and the empty
        // view are synced again.
        updateView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        // The same view either opens the login dialog for a logged-out user or, once logged in,
        // acts as a reload button.
        binding.loginOrEmptyView.setOnClickListener {
            when {
                !userLoggedIn() -> {
                    val fragment =
                        loginOptionsDialogFragmentFactory.getDialog(
                            message = getString(R.string.alertsLoginToSeeAlerts),
                        )
                    fragment.show(requireActivity().supportFragmentManager, "login_options_fragment")
                }
                else -> {
                    tracker.sendEvent(
                        GAEventCategory.ALERTS_CENTER,
                        GoogleAnalyticsEvents.RELOAD_ALERTS.value,
                        "Clicked",
                    )

                    updateAlertsInBackground()
                }
            }
        }

        binding.refreshing!!.setColorSchemeResources(R.color.refreshIconForeground)
        binding.refreshing!!.setProgressBackgroundColorSchemeResource(eeb.a.signalActionDefault)
        // Large spinner
        binding.refreshing!!.setSize(0)
        // Pull-to-refresh starts enabled only for a logged-in user; updateEmptyView keeps it in
        // step afterwards.
        binding.refreshing!!.isEnabled = userLoggedIn()
        binding.refreshing!!.setOnRefreshListener { refresh() }

        // A badge count above zero triggers a reload; null or 0 is ignored. Tying the observer to
        // the view lifecycle stops it when the view is destroyed.
        badger.observeLiveBadgeCount(viewLifecycleOwner) { alertsCount ->
            if (alertsCount != null && (alertsCount > 0)) {
                updateAlertsInBackground()
            }
        }

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView!!.layoutManager = layoutManager

        // Built with the controller's current alerts, which may be null before the first load.
        alertsAdapter = cl(activity, alertsController.alerts, this, imageManager, actionPerformer)
        binding.recyclerView!!.adapter = alertsAdapter

        val loadingView =
            LayoutInflater.from(activity)
                .inflate(
                    leb.d.loading_dots_view,
                    binding.recyclerView,
                    false,
                )
        endlessLoader =
            Endless.applyTo(
                binding.recyclerView!!,
                loadingView,
            ).apply {
                // Scrolling to the end asks the controller for the next page; showAlerts later
                // says whether more is available.
                setLoadMoreListener {
                    alertsController.loadMoreAlerts()
                }
            }

        // Handle removal of items by swiping.
        val touchHelper = l(simpleCallback)
        touchHelper.attachToRecyclerView(binding.recyclerView)

        // Must run after alertsAdapter is assigned, because updateAlertsInBackground reads its
        // itemCount.
        updateAlertsInBackground()

        triggerSurvey(requireActivity())
    }

    /**
     * Delete the specified items.
     *
     * @param items Positions to remove.
     */
    private fun deleteItems(items: MutableList<Int>) {
        // Positions are sorted in ascending order and removed from the highest down, so each
        // removal leaves the positions still to remove unchanged. For example, with [5, 2],
        // removing 2 first would shift the item at 5 to 4.
        items.sort()
        val deletedItems = ArrayList<vk>(items.size)
        var i = items.size - 1
        while (i >= 0) {
            deletedItems.add(alertsAdapter.onItemDismiss(items[i]))
            --i
        }

        updateEmptyView()
        // Again this comes after updateEmptyView, which would otherwise re-enable refresh while
        // the delete is pending.
        enablePullToRefresh(false)

        Snackbar.make(requireView(), R.string.alertsRemoved, Snackbar.LENGTH_LONG)
            .setAction("Undo") {
                tracker.sendEvent(
                    GAEventCategory.ALERTS_CENTER,
                    "UndoDeleteItems",
                    "FromLongPress",
                )
                // deletedItems is in reverse order of removal, but reinserting by date puts each
                // item back where its date belongs.
                for (j in items.indices) {
                    alertsAdapter.insertBasedOnDate(deletedItems[j])
                }
                updateEmptyView()

                enablePullToRefresh(userLoggedIn())
            }
            .addCallback(
                object : BaseTransientBottomBar.s<Snackbar>() {
                    override fun onDismissed(
                        transientBottomBar: Snackbar?,
                        event: Int,
                    ) {
                        super.onDismissed(transientBottomBar, event)
                        if (event != DISMISS_EVENT_ACTION) {
                            // All the removed alerts go to the controller in one call, only after
                            // the snackbar ends without Undo.
                            alertsController.deleteAlerts(deletedItems)

                            tracker.sendEvent(
                                GAEventCategory.ALERTS_CENTER,
                                "DeleteItems",
                                "FromLongPress",
                            )
                        }
                        enablePullToRefresh(userLoggedIn())
                    }
                },
            )
            .setActionTextColor(Color.WHITE)
            .show()
    }

    /**
     * Disable swiping of alerts in the list.
     */
    private fun disableSwiping() {
        isSwipingEnabled = false
    }

    /**
     * Enable pull-to-refresh.
     *
     * @param isEnabled True, if enabled.
     */
    internal fun enablePullToRefresh(isEnabled: Boolean) {
        // Snackbar callbacks can fire after the view is destroyed; without a view, the binding is
        // not touched.
        if (view != null) {
            binding.refreshing!!.isEnabled = isEnabled
        }
    }

    /**
     * Enable swiping of alerts in the list.
     */
    private fun enableSwiping() {
        isSwipingEnabled = true
    }

    /**
     * Unlike updateAlertsInBackground, this shows the refresh spinner rather than loading dots and
     * leaves isLoadingInProgress unchanged.
     */
    private fun refresh() {
        when {
            userLoggedIn() -> {
                binding.refreshing!!.isRefreshing = true
                alertsController.updateAlertsInBackground()
            }
        }
    }

    private fun showAlerts() {
        alertsAdapter.setItems(alertsController.alerts)
        binding.refreshing!!.isRefreshing = false
        // Load-more turns off once the controller reports that all data is loaded;
        // loadMoreComplete ends any load-more in progress.
        endlessLoader.setLoadMoreAvailable(!alertsController.isAllDataLoaded)
        endlessLoader.loadMoreComplete()
    }

    /**
     * Start the action mode, enabling the user to make a multiple selection.
     *
     * @param selectedIndex The alert to select in this way, starting action mode.
     */
    private fun startActionMode(selectedIndex: Int) {
        // Long-click is turned off so that another long press cannot start a second action mode;
        // onDestroyActionMode turns it back on.
        binding.recyclerView.isLongClickable = false
        (activity as androidx.appcompat.app.e?)!!.startSupportActionMode(this)
        // An index outside the list starts the mode with nothing selected.
        if (selectedIndex in 0 until alertsAdapter.itemCount) {
            alertsAdapter.toggleSelection(selectedIndex)
            updateActionModeTitle()
        }
        enablePullToRefresh(false)
        disableSwiping()
    }

    private fun triggerSurvey(activity: Activity) {
        if (moduleConfig.getSupportsNotificationCenterSurvey()) {
            UserZoomWrapper.triggerSurveyForTag(
                activity,
                getString(R.string.userZoomSurveyTagNotificationCenter),
            )
        }
    }

    private fun updateActionModeTitle() {
        val selectedItemCount = alertsAdapter.selectedItemCount
        // Needs an active action mode. It is called from onPrepareActionMode, from select-mode
        // taps and from startActionMode. With 3 items selected, the plural form is chosen for a
        // count of 3 and 3 is filled into the text.
        actionMode!!.title =
            resources.getQuantityString(
                R.plurals.actionModeItemCountFormat,
                selectedItemCount,
                selectedItemCount,
            )
    }

    //Retrieves new alerts in background.
    //may be used for refresh (by user) or on base of notification (automatic).
    private fun updateAlertsInBackground() {
        when {
            userLoggedIn() -> {
                when {
                    // Loading dots appear only for a logged-in user with an empty list, so a list
                    // already on screen is never covered; this is also the only place that sets
                    // isLoadingInProgress.
                    alertsAdapter.itemCount == 0 -> {
                        isLoadingInProgress = true
                        rtf.visible(binding.loadingDots.loadingDotsLayout)
                        LoadingDotsAnimator.animateLoading(
                            requireContext(),
                            binding.loadingDots.loadingDotsLayout,
                        )
                    }
                    else -> {
                        rtf.gone(binding.loadingDots.loadingDotsLayout)
                    }
                }
            }
            else -> {
                rtf.gone(binding.loadingDots.loadingDotsLayout)
            }
        }

        // The controller is asked to update in every case, even when no user is logged in.
        alertsController.updateAlertsInBackground()
    }

    private fun updateEmptyView() {
        val userLoggedIn = userLoggedIn()
        val isEmpty = alertsAdapter.isEmpty
        // Logged out gives the login text and a login button. Logged in and loading gives the wait
        // text and hides the button. Logged in, not loading and empty gives the no-alerts text
        // with a try-again button. A non-empty list with a logged-in user hides the whole view.
        binding.loginOrEmptyText.text =
            getString(
                when {
                    !userLoggedIn -> R.string.alertsLoginToSeeAlerts
                    isLoadingInProgress -> R.string.waitText
                    else -> R.string.alertsNoAlerts
                },
            )
        binding.loginOrRetryButton.visibility =
            when {
                userLoggedIn && (!isEmpty || isLoadingInProgress) -> View.GONE
                else -> View.VISIBLE
            }
        binding.loginOrRetryButton.text =
            when {
                !userLoggedIn -> getString(R.string.loginText)
                else -> getString(R.string.tryAgain)
            }
        binding.loginOrEmptyView.visibility =
            when {
                userLoggedIn && !isEmpty -> View.GONE
                else -> View.VISIBLE
            }
        enablePullToRefresh(userLoggedIn)
    }

    /**
     * Update the view with the currently available alerts.
     */
    private fun updateView() {
        // Only the sizes are compared, so a list of the same size leaves the adapter as it is.
        if (alertsController.alerts != null && alertsAdapter.itemCount != alertsController.alerts.size) {
            showAlerts()
        }
        updateEmptyView()
    }

    /**
     * Are we currently logged in?
     *
     * @return True, if logged in.
     */
    internal fun userLoggedIn() = !TextUtils.isEmpty(userSettings.getCurrentUserId())

    companion object {
        const val TAG = "MyAlertsFragment"
    }
}
