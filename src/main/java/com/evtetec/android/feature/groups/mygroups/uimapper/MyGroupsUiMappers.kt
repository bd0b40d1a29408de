/*
 * Bundles the list and tooltip mappers, each built by default.
 */
package com.evtetec.android.feature.groups.mygroups.uimapper

class MyGroupsUiMappers(
    val myGroupsListUiMapper: MyGroupsListUiMapper = MyGroupsListUiMapper(),
    val tooltipUiMapper: TooltipUiMapper = TooltipUiMapper()
)
