/*
 * Loads the landing page of one theme category and publishes its state through LiveData:
 * fetchThemeLandingPage first posts loading, then success or error from the service response.
 */
package nl.brisabex.android.features.theme.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.networking.toResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.brisabex.android.features.theme.model.ThemeLandingPage
import nl.brisabex.android.mpapi.BffApiService

class ThemeLandingRepo(
    private val bffService: BffApiService,
    private val themeCategoryId: String
) {

    private val _themeLandingPageContents =
        MutableLiveData<Resource<ThemeLandingPage>>()

    val themeLandingPage: LiveData<Resource<ThemeLandingPage>> = _themeLandingPageContents

    fun fetchThemeLandingPage(scope: CoroutineScope) {
        // Set before launching, so observers see loading before the coroutine runs; setting value
        // needs the main thread.
        _themeLandingPageContents.value = Resource.loading()
        scope.launch {
            val resource = bffService.getThemeLandingPage(themeCategoryId, true)
            _themeLandingPageContents.value = resource.toResource().let {
                // Any response without data, whatever its status, becomes an error carrying the
                // converted message.
                if (it.data != null) Resource.success(it.data) else Resource.error(it.message)
            }
        }
    }
}
