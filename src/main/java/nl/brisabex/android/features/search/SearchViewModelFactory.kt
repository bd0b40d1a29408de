/*
 * Supplies the search results screen's view model by wiring a native search ads use case from a
 * native ad repository, the Adobe tracker and the test controller. Whatever class is requested,
 * create returns a SearchResultsActivityViewModel.
 */
package nl.brisabex.android.features.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.MpApplication
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.nativead.NativeAdRepo
import nl.brisabex.android.nativead.NativeSearchAdsUseCase

class SearchViewModelFactory : ViewModelProvider.Factory {

    private val abbaTestController = MpApplication.getAbbaTestController()

    /**
     * Built once per factory from two APIs of the shared ApiProvider, so every view model this
     * factory creates shares this one repository.
     */
    private val nativeAdRepo: NativeAdRepo = NativeAdRepo(
        ApiProvider.getInstance().mergedApi.bffApiService,
        ApiProvider.getInstance().extraApi
    )

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        val nsauc = NativeSearchAdsUseCase(nativeAdRepo, MpApplication.getAdobeTracker(), abbaTestController)
        val vm = SearchResultsActivityViewModel(nsauc)
        @Suppress("UNCHECKED_CAST")
        return vm as T
    }
}
