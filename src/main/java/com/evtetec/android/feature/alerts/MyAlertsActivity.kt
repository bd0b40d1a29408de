/*
 * Shows the notification center's alerts list: onCreate loads the alerts Koin modules, sets the
 * layout and adds MyAlertsFragment under a fixed tag, reusing any instance the fragment manager
 * already restored. It keeps the latest support action mode so finishActionMode can end it from
 * outside.
 */
package com.evtetec.android.feature.alerts

import android.os.Bundle
import androidx.appcompat.view.ActionMode
import com.evtetec.android.core.tracking.analytics.AnalyticsPageType
import com.evtetec.android.core.ui.view.NavigationDrawerItem
import org.koin.android.ext.android.inject
import unnamed.leb
import unnamed.lt8
import unnamed.tp

/**
 * Screen hosting [MyAlertsFragment] in the notification center.
 */
class MyAlertsActivity : lt8() {

    private val tracker: tp by inject()

    private var actionMode: ActionMode? = null

    override val matchingNavigationDrawerItem: NavigationDrawerItem
        get() = NavigationDrawerItem.NAVIGATION_NOTIFICATIONS

    override fun hasSearchInToolbar() = false

    fun finishActionMode() {
        actionMode?.finish()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super<lt8>.onCreate(savedInstanceState)

        injectAlertFeatures()
        setContentView(0)
        val tag = "MyAlertsFragment"
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        // A fragment restored after recreation is found by its tag, so a new one is added only
        // when none exists.
        if (fragment == null) {
            fragment = MyAlertsFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(leb.c.content_frame, fragment, tag)
                .commit()
        }
        // A null bundle marks first creation, so recreation sends no second page view.
        if (savedInstanceState == null) {
            tracker.sendPageView("NotificationCenter", AnalyticsPageType.NOTIFICATION_CENTER)
        }
    }

    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        actionMode = mode
    }
}
