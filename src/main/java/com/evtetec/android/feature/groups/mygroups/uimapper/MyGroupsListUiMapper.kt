/*
 * Turns a groups response into view state: when the response has groups, the widget shows with its
 * local groups; otherwise it is hidden with an empty list.
 */
package com.evtetec.android.feature.groups.mygroups.uimapper

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.feature.groups.model.AllGroupsResponse
import com.evtetec.android.feature.groups.model.hasGroups
import com.evtetec.android.feature.groups.mygroups.MyGroupsViewState

class MyGroupsListUiMapper {

    fun createHiddenState(): MyGroupsViewState =
        MyGroupsViewState(showHomeWidget = false)

    /**
     * Reached only through map after hasGroups() passes; the !! throws NullPointerException if
     * data or localGroups is still null.
     */
    private fun createSuccessState(response: Resource<AllGroupsResponse>): MyGroupsViewState =
        response.data?.localGroups!!.run {
            MyGroupsViewState(showHomeWidget = true, groups = this)
        }

    fun map(response: Resource<AllGroupsResponse>): MyGroupsViewState =
        when {
            response.hasGroups() -> createSuccessState(response)
            else -> createHiddenState()
        }
}
