package unnamed

import android.content.Intent
import com.evtetec.android.core.navigation.feature.dynamic.DynamicFeatureModuleNavigation

import org.koin.core.component.get
import org.koin.core.component.KoinComponent

object SponsoredContentNavigation : KoinComponent {

    fun openSponsoredContent(
        sponsoredAdUnitId: String,
        sponsoredContentSource: String?,
    ): Intent {
        // The intent comes from the DynamicFeatureModuleNavigation resolved through Koin, and the extras
        // are added to that instance.
        return get<DynamicFeatureModuleNavigation>().openDynamicModule(
            "sponsoredcontent",
            "horizon.action.sponsoredcontent.open",
        ).apply {
            putExtra("SponsoredAdUnitId", sponsoredAdUnitId)
            putExtra("SponsoredContentSource", sponsoredContentSource)
            // Limits resolution to this package.
            setPackage(NavigationIntents.packageName)
        }
    }
}
