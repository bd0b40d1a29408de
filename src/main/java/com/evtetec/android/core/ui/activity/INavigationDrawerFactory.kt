/*
 * Declares a factory that builds an INavigationDrawer for an activity and its action bar.
 */
package com.evtetec.android.core.ui.activity

import androidx.appcompat.app.ActionBar
import nl.brisabex.android.fragment.MpFragmentActivity

interface INavigationDrawerFactory {
    fun getNavigationDrawer(activity: MpFragmentActivity, actionBar: ActionBar): INavigationDrawer

}
