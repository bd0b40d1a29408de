package unnamed

import com.evtetec.android.core.datamodel.TargetingConfiguration

/**
 * Additional targeting data for PubMatic.
 */
public data class PubMaticAdditionalTargetingData(
    val targetingConfiguration: TargetingConfiguration,
    val locationProvider: LocationProvider2,
)
