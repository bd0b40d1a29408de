/*
 * Carries an ad URN and its targeting configurations, kept in a HashMap keyed by banner position
 * so listeners can look one up by slot.
 */
package com.evtetec.android.core.eventbus

import nl.brisabex.android.utils.BannerTargetingPosition
import nl.brisabex.android.capi.json.TargetingConfiguration

class TargetingResultEvent(
    val adUrn: String? = null,
    targetingConfigurations: List<TargetingConfiguration>? = null
) : MpEvent() {
    /**
     * A null list gives an empty map, and if two configurations share a position, associateBy
     * keeps the later one.
     */
    val configurations: HashMap<BannerTargetingPosition, TargetingConfiguration> =
        HashMap((targetingConfigurations ?: emptyList()).associateBy {
            it.position
        })
}
