/*
 * Supplies the theme landing view model for one category id, wiring in repositories built from the
 * services of the shared ApiProvider instance.
 */
package nl.brisabex.android.features.theme.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.apis.ApiProvider
import nl.brisabex.android.nativead.NativeAdRepo

class ThemeLandingFactory(private val themeCategoryId: String) : ViewModelProvider.Factory {

    /**
     * Built once per factory, so each create call shares it but gets a fresh category repo.
     */
    private val nativeAdRepo: NativeAdRepo = NativeAdRepo(ApiProvider.getInstance().mergedApi.bffApiService, ApiProvider.getInstance().extraApi)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repo = ThemeLandingRepo(ApiProvider.getInstance().mergedApi.bffApiService, themeCategoryId)
        @Suppress("UNCHECKED_CAST")
        return ThemeLandingViewModel(repo, nativeAdRepo) as T
    }
}
