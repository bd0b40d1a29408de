/*
 * Hosts the alerts screen: it loads the alerts dependency module, sets the layout and adds a
 * MyAlertsFragment carrying the intent's extras. It remembers the latest support action mode so
 * finishActionMode can close it, and selects the notifications drawer item.
 */
package ecg.horizon.android.alerts

import android.os.Bundle
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import nl.brisabex.android.R
import nl.brisabex.android.activity.NavigationDrawerItem
import nl.brisabex.android.fragment.MpFragmentActivity

class MyAlertsActivity : MpFragmentActivity() {
    private var actionMode: ActionMode? = null
    
    /**
     * Does nothing if no action mode has started yet.
     */
    fun finishActionMode() {
        actionMode?.finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injectAlertFeatures()

        setContentView(0)

        // After recreation the fragment manager restores the tagged fragment itself, so this tag
        // lookup prevents adding a second copy.
        if (supportFragmentManager.findFragmentByTag("MyAlertsFragment") == null) {
            val newFragment: Fragment = MyAlertsFragment()
            newFragment.arguments = intent.extras

            supportFragmentManager
                .beginTransaction()
                .add(R.id.content_frame, newFragment, "MyAlertsFragment")
                .commit()
        }
    }

    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        actionMode = mode
    }

    override fun hasSearchInToolbar(): Boolean {
        return false
    }

    override fun getMatchingNavigationDrawerItem(): NavigationDrawerItem {
        return NavigationDrawerItem.NAVIGATION_NOTIFICATIONS
    }
}
