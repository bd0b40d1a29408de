/*
 * Builds the top part of a home screen: a browse button plus four icon buttons, each opening a
 * destination and sending an analytics event under the HP category. After inflation, onViewCreated
 * wires the buttons, then subscribes to a live badge count so the alert and message buttons
 * refresh their numbers whenever it changes. The sale button hands off to a listener the host
 * supplies through setHomeScreenTopFragmentListener.
 */
package nl.brisabex.android.features.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.evtetec.android.base.utils.badging.BadgeType
import com.evtetec.android.tracking.analytics.GAEventCategory
import nl.brisabex.android.fragment.NavigationDrawerActions
import nl.brisabex.android.uielements.BadgeTextView
import org.koin.android.ext.android.inject
import com.evtetec.android.tracking.analytics.AnalyticsTracker
import unnamed.Badger
import nl.brisabex.android.fragment.MpFragmentActivity
import nl.brisabex.android.fragment.MpFragment
import com.evtetec.android.core.navigation.feature.categories.NavigationActionsCategories
import unnamed.HomeScreenTopFragmentListener
import unnamed.HomepageButtonBinding
import unnamed.HomepageCategoriesLayoutBinding
import unnamed.MyMpNavigation.openMyMpClearTop
import nl.brisabex.android.utils.viewLifecycleBinding
import nl.brisabex.android.R.drawable as Drawables
import nl.brisabex.android.R.id as Id
import nl.brisabex.android.R.string as StringIds

class HomeScreenTopFragment : MpFragment() {

    private var homeScreenTopFragmentListener: HomeScreenTopFragmentListener? = null

    /**
     * Assigned in onCreateView, and every other read of binding happens from onViewCreated onward,
     * so that order must stay.
     */
    private var binding: HomepageCategoriesLayoutBinding by viewLifecycleBinding()
    private val analyticsTracker: AnalyticsTracker by inject()
    private val badger: Badger by inject()

    /**
     * Sets one button's text and icon and attaches a click handler chosen by the clicked root
     * view's own id, so each included button root must carry one of the four ids listed below, or
     * the click does nothing.
     */
    private fun displayButton(fabButtonsBinding: HomepageButtonBinding, @StringRes buttonText: Int, @DrawableRes buttonIcon: Int) {
        fabButtonsBinding.hpButtonText.text = getString(buttonText)
        fabButtonsBinding.hpButtonIcon.setImageResource(buttonIcon)
        // Runs once per displayButton call, so setupHeader refreshes both badges four times.
        updateBadgesCountsOnButtons()

        fabButtonsBinding.root.setOnClickListener {
            when (it.id) {
                Id.hpFabChat -> messagesSelected()
                Id.hpFabSyi -> saleabilitySelected()
                Id.hpFabMyMp -> myMpSelected()
                Id.hpFabNotifications -> notificationsSelected()
            }
        }
    }

    private fun messagesSelected() {
        // The nullable cast yields null when detached, but throws ClassCastException if the host
        // activity is not a MpFragmentActivity.
        NavigationDrawerActions.launchMessages(activity as MpFragmentActivity?, GAEventCategory.HP)
        trackAnalytics("Messages", "clicked")
    }

    private fun myMpSelected() {
        startMyMp()
        trackAnalytics("MYMP", "clicked")
    }

    private fun notificationsSelected() {
        NavigationDrawerActions.launchNotifications(activity as MpFragmentActivity?)
        trackAnalytics("Notifications", "clicked")
    }

    private fun saleabilitySelected() {
        // With no listener set, the click navigates nowhere but the event below is still sent.
        homeScreenTopFragmentListener?.onSaleabilitySelected()
        trackAnalytics("SYI", "clicked")
    }

    private fun setupHeader() {
        // Builds the browse destination with openL0Category each time it is clicked, then tracks
        // the click.
        binding.browseButton.setOnClickListener {
            startActivity(NavigationActionsCategories.openL0Category())
            trackAnalytics("Slot_2", "BrowseTitleClick")
        }

        displayButton(
            fabButtonsBinding = binding.homepageButtons.hpFabChat,
            buttonText = StringIds.springboardMessages,
            buttonIcon = Drawables.messages
        )
        displayButton(
            fabButtonsBinding = binding.homepageButtons.hpFabMyMp,
            buttonText = StringIds.springboardPersonalPage,
            buttonIcon = Drawables.home_mymp
        )
        displayButton(
            fabButtonsBinding = binding.homepageButtons.hpFabNotifications,
            buttonText = StringIds.alerts,
            buttonIcon = Drawables.notification
        )
        displayButton(
            fabButtonsBinding = binding.homepageButtons.hpFabSyi,
            buttonText = StringIds.homepageSaleability,
            buttonIcon = Drawables.camera
        )
    }

    private fun startMyMp() = startActivity(openMyMpClearTop())

    /**
     * Drops the event when either string is blank; every caller here passes non-blank literals, so
     * all clicks are sent.
     */
    private fun trackAnalytics(action: String, label: String) {
        if (action.isNotBlank() && label.isNotBlank()) {
            analyticsTracker.sendEvent(GAEventCategory.HP, action, label)
        }
    }

    /**
     * Looks up the button, then its child badge view; if either is missing the update is silently
     * skipped. For example, BadgeType.ALERTS reads its provider's count and writes it into the
     * badge inside hpFabNotifications.
     */
    private fun updateBadgeCountOnButton(@IdRes buttonResourceId: Int, badgeType: BadgeType) {
        val buttonView = findViewById<View>(buttonResourceId) ?: return

        buttonView.findViewById<BadgeTextView>(Id.badge)?.setCount(badgeType.badgeProvider.getBadgeCount())
    }

    /**
     * Only the notification and chat buttons carry counts; the personal-page and sale buttons
     * never get a badge update.
     */
    private fun updateBadgesCountsOnButtons() {
        updateBadgeCountOnButton(Id.hpFabNotifications, BadgeType.ALERTS)
        updateBadgeCountOnButton(Id.hpFabChat, BadgeType.MESSAGES)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomepageCategoriesLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupHeader()
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed; the callback
        // ignores the emitted value and rereads each badge provider instead.
        badger.observeLiveBadgeCount(viewLifecycleOwner) { updateBadgesCountsOnButtons() }
    }

    /**
     * Replaces any earlier listener; until this is called, saleabilitySelected only tracks
     * analytics.
     */
    fun setHomeScreenTopFragmentListener(listener: HomeScreenTopFragmentListener) {
        this.homeScreenTopFragmentListener = listener
    }
}
