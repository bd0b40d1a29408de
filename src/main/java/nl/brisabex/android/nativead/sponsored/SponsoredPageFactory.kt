/*
 * Supplies SponsoredContentViewModel instances for one ad unit id and event source. Each one is
 * wired to a NativeAdRepo built from the API services held by ApiProvider.
 */
package nl.brisabex.android.nativead.sponsored

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.nativead.NativeAdRepo
import nl.brisabex.android.nativead.model.EventSource

class SponsoredPageFactory(
    private val sponsoredAdUnitId: String,
    private val source: EventSource?,
) : ViewModelProvider.Factory {

    /**
     * One repo is built when the factory is constructed and is shared by every ViewModel this
     * factory creates.
     */
    private val nativeAdRepo: NativeAdRepo = NativeAdRepo(
        mergedApi = ApiProvider.getInstance().mergedApi.bffApiService,
        extraApi = ApiProvider.getInstance().extraApi,
    )

    /**
     * Returns a SponsoredContentViewModel whatever modelClass is requested, through an unchecked
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SponsoredContentViewModel(
        sponsoredAdUnitId = sponsoredAdUnitId,
        source = source,
        sponsoredContentRepo = nativeAdRepo,
    ) as T
}
