/*
 * Builds the chain behind the bucket view model when the factory itself is created. The shared
 * merged API supplies the BFF service, which together with the database adapter builds the
 * repository and then the use case. Every view model created here gets that same use case and the
 * same categoryId.
 */
package com.evtetec.android.feature.categories.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.evtetec.android.feature.categories.usecase.L1CategoryUseCase

import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.features.category.repo.L1Repo
import nl.brisabex.android.mpapi.BffApiService
import nl.brisabex.android.persistence.BrisabexDbAdapter

class L1CategoryBucketViewModelFactory(val categoryId: Int, dbAdapter: BrisabexDbAdapter):
    ViewModelProvider.Factory {

    private val mergedApi: MergedApi = ApiProvider.getInstance().getMergedApi()
    private val bffApiService: BffApiService = mergedApi.bffApiService
    private val l1Repo = L1Repo(bffApiService, dbAdapter)
    private val l1CategoryUseCase = L1CategoryUseCase(l1Repo)
    override fun <T: ViewModel> create(modelClass: Class<T>): T =
        L1CategoryBucketViewModel(categoryId, l1CategoryUseCase) as T
}
