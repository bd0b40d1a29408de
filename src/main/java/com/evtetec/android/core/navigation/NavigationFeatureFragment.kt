/*
 * Creates the groups fragment by reflection from its class name and returns null if loading or
 * instantiation fails.
 */
package com.evtetec.android.core.navigation

import androidx.fragment.app.Fragment

const val MY_GROUPS = "com.evtetec.android.feature.groups.mygroups.MyGroupsFragment"

object NavigationFeatureFragment {

    fun getMyGroupsFragment() = instantiateFragment(MY_GROUPS)

    private fun instantiateFragment(className: String): Fragment? {
        return try {
            // Needs a public no-argument constructor and a Fragment subclass.
            Class.forName(className).newInstance() as Fragment
        } catch (ex: Exception) {
            return null
        }
    }
}
