/*
 * Supplies the drawer behind INavigationDrawerFactory by building a new NavigationDrawer for the
 * given activity and action bar on each call, with no caching.
 */
package nl.brisabex.android.fragment

import androidx.appcompat.app.ActionBar
import com.evtetec.android.core.ui.activity.INavigationDrawer
import com.evtetec.android.core.ui.activity.INavigationDrawerFactory
import nl.brisabex.android.fragment.MpFragmentActivity

class NavigationDrawerFactory : INavigationDrawerFactory {
    override fun getNavigationDrawer(activity: MpFragmentActivity, actionBar: ActionBar): INavigationDrawer {
        return NavigationDrawer(activity, actionBar)
    }
}
