/*
 * Creates the navigation drawer bound to a given activity and its action bar.
 */
package nl.brisabex.android.fragment

import androidx.appcompat.app.ActionBar

interface INavigationDrawerFactory {

    fun getNavigationDrawer(activity: MpFragmentActivity, actionBar: ActionBar): INavigationDrawer
}
