/*
 * Shows the signed-in user's alerts in a swipeable, paged list with pull-to-refresh, a
 * multi-select delete mode and login or empty prompts. Data comes from the injected
 * MyAlertsController: the fragment asks it to reload or load more, and answers arrive as EventBus
 * events that push the controller's list into AlertsAdapter. Deletions happen in two steps. Items
 * leave the adapter at once, and the controller is asked to delete them only when the Undo
 * snackbar closes without Undo. The isLoadingInProgress flag and the current action mode are state
 * shared by the view-update helpers, the event handlers and the action-mode callbacks.
 */
package ecg.horizon.android.alerts

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.ybq.endless.Endless
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.evtetec.android.core.eventbus.UserLoginSuccessfulEvent
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import nl.brisabex.android.fragment.MpFragment
import com.evtetec.android.tracking.analytics.AnalyticsPageType
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import com.evtetec.android.tracking.analytics.GAEventCategory
import com.evtetec.android.tracking.analytics.GoogleAnalyticsEvents

import de.greenrobot.event.EventBus

import ecg.horizon.android.alerts.datamodel.Alert
import ecg.horizon.android.alerts.event.AlertsDeleteFailedEvent
import ecg.horizon.android.alerts.event.AlertsReceivedEvent
import ecg.horizon.android.alertscenter.R
import ecg.horizon.android.alertscenter.databinding.MyAlertsBinding

import nl.brisabex.android.bffapi.generic.GenericApiCallResultEvent
import nl.brisabex.android.datamodel.MpSettings
import nl.brisabex.android.fragment.RecyclerViewItemClickListener
import nl.brisabex.android.fragment.dialog.LoginOptionsDialogFragment
import nl.brisabex.android.surveys.SurveyWrapper
import nl.brisabex.android.uielements.LoadingDotsAnimator
import unnamed.Badger
import com.evtetec.android.core.ui.view.MultiScreenHelper
import nl.brisabex.android.utils.viewLifecycleBinding

import org.koin.android.ext.android.inject

class MyAlertsFragment : MpFragment(), ActionMode.Callback, RecyclerViewItemClickListener<Alert> {

    private val alertsController: MyAlertsController by inject()
    private val tracker: AnalyticsTracker by inject()

    private var binding: MyAlertsBinding by viewLifecycleBinding()
    private var actionMode: ActionMode? = null
    private var isLoadingInProgress = false

    private lateinit var alertsAdapter: AlertsAdapter
    private lateinit var endlessLoader: Endless

    /**
     * Swiping a row either way removes it. Drag reordering is refused because onMove returns
     * false. enableSwiping and disableSwiping change the swipe directions of this same callback
     * object.
     */
    private val simpleCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.adapterPosition
            // The alert is removed from the adapter at once. The controller is asked to delete it
            // only when the snackbar is dismissed.
            val alert = alertsAdapter.onItemDismiss(position)

            Snackbar.make(view!!, R.string.alertDeleted, Snackbar.LENGTH_LONG).apply {
                setAction("Undo") {
                    // Undo puts the alert back through insertBasedOnDate, not at its old position,
                    // so rows removed in the meantime don't break the restore.
                    alertsAdapter.insertBasedOnDate(alert)
                    updateEmptyView()
                    enablePullToRefresh(userLoggedIn())
                    tracker.sendEvent(GAEventCategory.ALERTS_CENTER, "UndoDeleteItem", "FromSwipe")
                }
                addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        // Any dismissal other than the Undo action (timeout, swipe or being
                        // replaced by another snackbar) commits the deletion to the controller.
                        if (event != DISMISS_EVENT_ACTION) {
                            alertsController.deleteAlert(alert)
                            tracker.sendEvent(GAEventCategory.ALERTS_CENTER, "DeleteItem", "FromSwipe")
                        }
                        enablePullToRefresh(userLoggedIn())
                    }
                })
                setActionTextColor(Color.WHITE)
                show()
            }

            updateEmptyView()
            // Pull-to-refresh stays off while the deletion is pending. The snackbar callbacks turn
            // it back on for a signed-in user.
            enablePullToRefresh(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectAlertFeatures()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyAlertsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        binding.loginOrEmptyView.setOnClickListener {
            if (!userLoggedIn()) {
                LoginOptionsDialogFragment.showWithMessage(requireActivity().supportFragmentManager, getString(R.string.alertsLoginToSeeAlerts))
            } else {
                tracker.sendEvent(GAEventCategory.ALERTS_CENTER, GoogleAnalyticsEvents.RELOAD_ALERTS.value, "Clicked")
                updateAlertsInBackground()
            }
        }

        binding.refreshing.setColorSchemeResources(R.color.refreshIconForeground)
        binding.refreshing.setProgressBackgroundColorSchemeResource(R.color.signalActionDefault)
        binding.refreshing.setSize(SwipeRefreshLayout.LARGE)
        binding.refreshing.isEnabled = userLoggedIn()
        binding.refreshing.setOnRefreshListener {
            refresh()
        }

        // A null bundle means the fragment is created for the first time, so a recreated fragment
        // does not send a second page view.
        if (savedInstanceState == null) {
            tracker.sendPageView("NotificationCenter", AnalyticsPageType.NOTIFICATION_CENTER)
        }
        // The observer is tied to the view lifecycle. Any positive badge count triggers a reload,
        // while null or zero is ignored.
        Badger.liveBadgeCount.observe(viewLifecycleOwner) { count ->
            if (count != null && count > 0) {
                updateAlertsInBackground()
            }
        }

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        alertsAdapter = AlertsAdapter(activity, alertsController.alerts, this)
        binding.recyclerView.adapter = alertsAdapter
        val loadingView = LayoutInflater.from(activity).inflate(R.layout.loading_dots_view, binding.recyclerView, false)
        // Endless adds the loading-dots footer and asks the controller for the next page.
        // showAlerts later turns this off once the controller reports that all data is loaded.
        endlessLoader = Endless.applyTo(binding.recyclerView, loadingView).apply {
            setLoadMoreListener { alertsController.loadMoreAlerts() }
        }
        ItemTouchHelper(simpleCallback).attachToRecyclerView(binding.recyclerView)
        updateAlertsInBackground()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.alerts_center_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The feedback item is shown only while a survey exists for the "notificaties" key, which
        // is the same key used to start it.
        menu.findItem(R.id.giveFeedback)?.isVisible = SurveyWrapper.hasSurvey("notificaties")
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.giveFeedback -> SurveyWrapper.triggerEvent(activity, "notificaties")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        updateView()
    }

    /**
     * Starting the mode clears any old selection. For this reason startActionMode toggles the
     * long-pressed row only after the mode has started.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.mymp_action_menu, menu)
        actionMode = mode
        alertsAdapter.clearSelection()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        alertsAdapter.startActionMode(RecyclerView.NO_POSITION)
        actionMode = mode
        updateActionModeTitle()
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            // The selected positions are read before the mode is finished, because finishing it
            // runs onDestroyActionMode, which calls alertsAdapter.finishActionMode.
            val selectedItemPositions = alertsAdapter.selectedItemPositions
            (activity as MyAlertsActivity).finishActionMode()
            deleteItems(selectedItemPositions)
            return true
        }
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        alertsAdapter.finishActionMode()
        binding.recyclerView.isLongClickable = true
        actionMode = null
        enablePullToRefresh(true)
        enableSwiping()
    }

    /**
     * Snackbar callbacks can run when the fragment has no view. The null check keeps the binding
     * from being used then.
     */
    internal fun enablePullToRefresh(enable: Boolean) {
        if (view != null) {
            binding.refreshing.isEnabled = enable
        }
    }

    private fun enableSwiping() = simpleCallback.setDefaultSwipeDirs(ItemTouchHelper.START or ItemTouchHelper.END)
    private fun disableSwiping() = simpleCallback.setDefaultSwipeDirs(0)

    override fun onItemClick(alert: Alert?, position: Int, deleteMode: Boolean, itemView: View) {
        if (deleteMode) {
            alertsAdapter.toggleSelection(position)
            // Deselecting the last selected row ends the delete mode rather than leaving an empty
            // selection.
            if (alertsAdapter.selectedItemCount == 0) {
                (activity as MyAlertsActivity).finishActionMode()
            } else {
                updateActionModeTitle()
            }
        } else {
            alert?.clickThroughAction?.perform(activity, itemView)
        }
    }

    override fun onItemLongClick(alert: Alert?, position: Int) {
        startActionMode(position)
    }

    @Suppress("unused")
    fun onEventMainThread(event: GenericApiCallResultEvent) {
        // Only a non-empty message is shown. The sticky event is then removed so it is not
        // delivered again on a later registration.
        if (!TextUtils.isEmpty(event.message)) {
            Snackbar.make(requireView(), event.message, Snackbar.LENGTH_LONG).show()
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Suppress("unused")
    fun onEventMainThread(event: AlertsDeleteFailedEvent) {
        Snackbar.make(requireView(), getString(R.string.deleteFailed), Snackbar.LENGTH_LONG).show()
        // A failed delete puts the alerts back into the list, sorted by date.
        alertsAdapter.insertItemsBasedOnDate(event.alerts)
    }

    @Suppress("unused")
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") ignored: UserLoginSuccessfulEvent?) {
        updateEmptyView()
        refresh()
    }

    @Suppress("unused")
    fun onEventMainThread(event: AlertsReceivedEvent) {
        // The loading flag is cleared first, so updateEmptyView no longer shows the wait text for
        // this response.
        isLoadingInProgress = false
        MultiScreenHelper.changeVisibility(binding.loadingDots.loadingDotsLayout, View.GONE)
        binding.refreshing.isRefreshing = false
        if (event.hasError()) {
            InfoDialogFragment.showWithMessage(resources.getString(R.string.errorTryAgainLater), requireActivity())
            binding.refreshing.isRefreshing = false
            updateEmptyView()
        } else {
            // On success the list is refreshed only if the controller holds a list. updateView
            // then adjusts the empty or login prompt.
            if (alertsController.alerts != null) {
                showAlerts()
            }
            updateView()
        }
    }

    private fun startActionMode(position: Int) {
        // Long clicks are blocked while the mode is active. onDestroyActionMode allows them again,
        // along with swiping and pull-to-refresh.
        binding.recyclerView.isLongClickable = false
        (activity as AppCompatActivity?)!!.startSupportActionMode(this)
        // Positions outside the adapter, such as RecyclerView.NO_POSITION, start the mode with
        // nothing selected.
        if (position >= 0 && position < alertsAdapter.itemCount) {
            alertsAdapter.toggleSelection(position)
            updateActionModeTitle()
        }
        enablePullToRefresh(false)
        disableSwiping()
    }

    private fun updateActionModeTitle() {
        val itemCount = alertsAdapter.selectedItemCount
        // actionMode must be set, which onCreateActionMode and onPrepareActionMode do. The count
        // is used both to pick the plural form and as the format argument, so 3 selected rows use
        // the "other" form filled with 3.
        actionMode!!.title = resources.getQuantityString(R.plurals.actionModeItemCountFormat, itemCount, itemCount)
    }

    private fun updateView() {
        if (alertsController.alerts != null) {
            // The adapter is reloaded only when its size differs from the controller's list. For
            // example, 15 shown and 20 held triggers showAlerts, while equal sizes leave the list
            // untouched.
            if (alertsAdapter.itemCount != alertsController.alerts.size) {
                showAlerts()
            }
        }
        updateEmptyView()
    }

    private fun updateEmptyView() {
        val userLoggedIn = userLoggedIn()
        val isEmpty = alertsAdapter.isEmpty
        val loginOrEmptyTextView: TextView = binding.loginOrEmptyView.findViewById(R.id.loginOrEmptyText)
        val loginOrRetryButton: TextView = binding.loginOrEmptyView.findViewById(R.id.loginOrRetryButton)
        // The prompt text is picked in this order: not signed in, loading, then empty. If none of
        // these applies the text is left unchanged, because the whole prompt is hidden below.
        if (!userLoggedIn) {
            MultiScreenHelper.setText(loginOrEmptyTextView, getString(R.string.alertsLoginToSeeAlerts))
        } else if (isLoadingInProgress) {
            MultiScreenHelper.setText(loginOrEmptyTextView, getString(R.string.waitText))
        } else if (isEmpty) {
            MultiScreenHelper.setText(loginOrEmptyTextView, getString(R.string.alertsNoAlerts))
        }

        val showButton = userLoggedIn && (!isEmpty || isLoadingInProgress)
        MultiScreenHelper.changeVisibility(loginOrRetryButton, if (showButton) View.GONE else View.VISIBLE)
        MultiScreenHelper.setText(loginOrRetryButton, getString(if (userLoggedIn) R.string.tryAgain else R.string.loginText))
        // The prompt is hidden only for a signed-in user with at least one alert, so the login
        // prompt also shows over a list that still holds items.
        MultiScreenHelper.changeVisibility(binding.loginOrEmptyView, if (userLoggedIn && !isEmpty) View.GONE else View.VISIBLE)

        enablePullToRefresh(userLoggedIn)
    }

    private fun showAlerts() {
        alertsAdapter.setItems(alertsController.alerts)
        binding.refreshing.isRefreshing = false
        // Load-more stays available until the controller reports that all data is loaded.
        // loadMoreComplete ends the footer's current loading state.
        endlessLoader.setLoadMoreAvailable(!alertsController.isAllDataLoaded)
        endlessLoader.loadMoreComplete()
    }

    private fun refresh() {
        // When signed out, nothing happens and the refresh spinner is not started.
        if (userLoggedIn()) {
            binding.refreshing.isRefreshing = true
            alertsController.updateAlertsInBackground()
        }
    }

    private fun updateAlertsInBackground() {
        if (userLoggedIn()) {
            // The loading dots appear only when a signed-in user has an empty list, so a reload
            // over existing rows is silent. The controller is asked to reload whether or not
            // anyone is signed in.
            if (alertsAdapter.itemCount == 0) {
                isLoadingInProgress = true
                MultiScreenHelper.changeVisibility(binding.loadingDots.loadingDotsLayout, View.VISIBLE)
                LoadingDotsAnimator.animateLoading(context, binding.loadingDots.loadingDotsLayout)
            } else {
                MultiScreenHelper.changeVisibility(binding.loadingDots.loadingDotsLayout, View.GONE)
            }
        } else {
            MultiScreenHelper.changeVisibility(binding.loadingDots.loadingDotsLayout, View.GONE)
        }
        alertsController.updateAlertsInBackground()
    }

    private fun deleteItems(positions: MutableList<Int>) {
        // The positions are sorted and then removed from the highest down, so each removal leaves
        // the lower positions unchanged. For example, [3, 1] becomes [1, 3], and row 3 is removed
        // before row 1.
        positions.sort()
        val deletedAlerts = ArrayList<Alert>(positions.size)
        for (i in positions.size - 1 downTo 0) {
            deletedAlerts.add(alertsAdapter.onItemDismiss(positions[i]))
        }

        updateEmptyView()
        enablePullToRefresh(false)

        Snackbar.make(requireView(), R.string.alertsRemoved, Snackbar.LENGTH_LONG).apply {
            setAction("Undo") {
                tracker.sendEvent(GAEventCategory.ALERTS_CENTER, "UndoDeleteItems", "FromLongPress")
                // The restored alerts are placed by date, so their reversed collection order does
                // not matter.
                alertsAdapter.insertItemsBasedOnDate(deletedAlerts)
                updateEmptyView()
                enablePullToRefresh(userLoggedIn())
            }
            addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // As with a swipe, any dismissal other than Undo sends the whole batch to the
                    // controller in one deleteAlerts call.
                    if (event != DISMISS_EVENT_ACTION) {
                        alertsController.deleteAlerts(deletedAlerts)
                        tracker.sendEvent(GAEventCategory.ALERTS_CENTER, "DeleteItems", "FromLongPress")
                    }
                    enablePullToRefresh(userLoggedIn())
                }
            })
            setActionTextColor(Color.WHITE)
            show()
        }
    }

    /**
     * A user counts as signed in when the stored user id is non-empty. TextUtils.isEmpty treats
     * null as empty too.
     */
    internal fun userLoggedIn(): Boolean = !TextUtils.isEmpty(MpSettings.getCurrentUserId())

    companion object {
        const val TAG = "MyAlertsFragment"
    }
}
