package nl.brisabex.android.features.vip.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evtetec.android.core.datamodel.resource.Resource
import com.evtetec.android.core.datamodel.resource.ResourceStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import nl.brisabex.android.datamodel.MpAd
import nl.brisabex.android.features.vip.PageInfo
import nl.brisabex.android.features.vip.VipRepo

/**
 * Loads the item of the ad screen and holds it. A load runs only while the screen is shown to the
 * user, unless forced; one load at a time; never for an item without a urn.
 */
class LoadItemUseCase(
    private val pageInfo: PageInfo,
    private val repo: VipRepo,
    private val scope: CoroutineScope,
) {

    private val itemRes = MutableLiveData<Resource<MpAd>>()

    var userVisibleHint: Boolean = false
        private set

    private var loadJob: Job? = null

    fun getItemRes(): LiveData<Resource<MpAd>> = itemRes

    fun onUpdateUserVisibleHint(isVisibleToUser: Boolean) {
        userVisibleHint = isVisibleToUser
    }

    fun loadItem(force: Boolean) {
        // An ad without a urn (the preview of an ad being placed) is on no server: nothing to load.
        if (!force && !userVisibleHint || pageInfo.itemUrn.isEmpty()) {
            return
        }
        if (loadJob?.isActive == true) {
            return
        }
        val current = itemRes.value?.data
        itemRes.value = Resource.loading(current)
        loadJob = scope.launch {
            val result = repo.loadItem(
                pageInfo.getPageLocation(current?.isComplete != true),
                pageInfo.correlationId,
                pageInfo.casTrackingData,
            )
            if (result.status == ResourceStatus.SUCCESS && result.data != null) {
                repo.cacheItem(result.data, pageInfo.source)
                itemRes.value = result
            } else {
                itemRes.value = Resource.error(result.message, current)
            }
        }
    }

    fun updateItem(mpAd: MpAd?) {
        mpAd ?: return
        repo.cacheItem(mpAd, pageInfo.source)
        itemRes.value = Resource.success(mpAd)
    }
}
