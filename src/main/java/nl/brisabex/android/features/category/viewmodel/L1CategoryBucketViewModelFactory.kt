/*
 * Creates the category bucket view model for a given category id. It builds the chain from the
 * shared API service and data model through the repository to the use case.
 */
package nl.brisabex.android.features.category.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.datamodel.MpDataModel
import nl.brisabex.android.features.category.repo.L1Repo
import com.evtetec.android.feature.categories.usecase.L1CategoryUseCase

class L1CategoryBucketViewModelFactory(
    val categoryId: Int,
): ViewModelProvider.Factory {
    /**
     * The chain is built once, when the factory is constructed, so every view model it creates
     * shares one use case instance.
     */
    private val mergedApi = ApiProvider.getInstance().mergedApi
    private val bffApiService = mergedApi.bffApiService
    private val l1Repo = L1Repo(bffApiService, MpDataModel.getInstance())
    private val l1CategoryUseCase = L1CategoryUseCase(l1Repo)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return L1CategoryBucketViewModel(categoryId, l1CategoryUseCase) as T
    }
}
