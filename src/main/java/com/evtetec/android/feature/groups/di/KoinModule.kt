/*
 * Registers the groups feature's dependencies with Koin: the Retrofit-built API service, a shared
 * repository, the fragment and both ViewModels.
 */
package com.evtetec.android.feature.groups.di

import com.evtetec.android.feature.groups.GroupRepo
import com.evtetec.android.feature.groups.api.GroupsApiService
import com.evtetec.android.feature.groups.detail.GroupDetailViewModel
import com.evtetec.android.feature.groups.model.LocalGroup
import com.evtetec.android.feature.groups.mygroups.MyGroupsFragment
import com.evtetec.android.feature.groups.mygroups.MyGroupsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val groupsKoinModule = module {
    // Resolution fails unless some loaded module defines a Retrofit.
    single<GroupsApiService> { get<Retrofit>().create(GroupsApiService::class.java) }
    single { GroupRepo(get()) }
    factory { MyGroupsFragment() }
    // The parameters are matched by position, so callers must pass groupKey, localGroup and
    // isFromRedirect in this order.
    viewModel { (groupKey: String, localGroup: LocalGroup, isFromRedirect: Boolean) -> GroupDetailViewModel(get(), get(), groupKey, localGroup, isFromRedirect) }
    viewModel { MyGroupsViewModel(get()) }
}
