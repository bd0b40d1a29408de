package nl.brisabex.android.features.vip

import androidx.lifecycle.LifecycleCoroutineScope

import com.evtetec.android.core.eventbus.TargetingResultEvent

import de.greenrobot.event.EventBus

import kotlinx.coroutines.launch

import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.bffapi.vip.AdTargetingConfigRequest
import nl.brisabex.android.mpapi.VipApiService
import nl.brisabex.android.utils.BannerTargetingPosition

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Asks the backend which ad slots of an ad screen get which banner, and posts the answer as a
 * [TargetingResultEvent] for the ad (sticky, so a screen that registers later still gets it). A
 * failed request posts the event with no configurations, so the slots stay empty.
 */
class TargetingConfigRepository(private val mergedApi: MergedApi) : KoinComponent {

    private val vipApiService: VipApiService by inject()

    fun requestDisplayTargetingForAd(
        scope: LifecycleCoroutineScope,
        positions: List<BannerTargetingPosition>,
        adUrn: String?,
        postcode: String?,
        sellerId: String?,
    ) {
        scope.launch {
            val request = AdTargetingConfigRequest(adUrn, positions.map { it.name }, postcode, sellerId)
            val configurations = runCatching { vipApiService.getAdTargetingConfigurations(request) }
                .getOrNull()
                ?.takeIf { it.isSuccessful }
                ?.body()
            EventBus.getDefault().postSticky(TargetingResultEvent(adUrn, configurations))
        }
    }
}
