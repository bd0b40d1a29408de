package unnamed

import nl.brisabex.android.capi.json.TargetingConfiguration
import nl.brisabex.android.location.LocationProvider

/**
 * Additional targeting data for PubMatic.
 */
public data class PubMaticAdditionalTargetingData(
    val targetingConfiguration: TargetingConfiguration,
    val locationProvider: LocationProvider,
)
